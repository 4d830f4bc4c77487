/*
 * Places a Series at a position with a label and a rank. equals and hashCode use series, position
 * and label but leave out seriesRank, so entries that differ only in rank are equal.
 */
package app.data;

import java.io.Serializable;

public class SeriesEntry implements Serializable {

    public int seriesRank;
    public Series series;
    public int position;
    public String label;

    /**
     * The index argument fills position and the title argument fills label.
     */
    public SeriesEntry(Series series, int index, String title, int seriesRank) {
        this.seriesRank = seriesRank;
        this.series = series;
        this.position = index;
        this.label = title;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SeriesEntry that = (SeriesEntry) o;

        if (position != that.position) return false;
        // Delegates to Series.equals, which also requires the same runtime class.
        if (series != null ? !series.equals(that.series) : that.series != null) return false;
        return !(label != null ? !label.equals(that.label) :
                that.label != null);

    }

    @Override
    public int hashCode() {
        int result = series != null ? series.hashCode() : 0;
        result = 31 * result + position;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        return result;
    }
}
