/*
 * Shows the name and description of the series wrapped by a SeriesEntry, and reports taps to
 * SeriesHeaderListener with that entry.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.ItemLink;
import app.data.SeriesEntry;
import cn.touchv.a4AECy2.R;

/**
 * The header of an open series: its name and description; a tap goes to the header listener.
 */
public class SeriesHeaderViewHolder extends RecyclerView.ViewHolder {
    public interface SeriesHeaderListener {
        void onSeriesHeaderClick(SeriesEntry series);
    }

    private final TextView tvTitle;
    private final TextView tvDescription;
    private SeriesEntry series;

    public SeriesHeaderViewHolder(@NonNull View itemView, SeriesHeaderListener listener) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvDescription = itemView.findViewById(R.id.tv_series_desc);
        // The entry is read at tap time, so it is the one from the latest bind, or null before any
        // bind.
        itemView.setOnClickListener(v -> {
            if (listener != null) listener.onSeriesHeaderClick(series);
        });
    }

    public void bind(SeriesEntry series, ItemLink selection) {
        this.series = series;
        // Both texts come from the inner series object, so a SeriesEntry whose series is null
        // fails here.
        tvTitle.setText(series.series.name);
        tvDescription.setText(series.series.description);
    }
}
