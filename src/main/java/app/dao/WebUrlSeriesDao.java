/*
 * Writes the web URL entries of a series into rel_web_url_series, tagging each row with the app id
 * and a secondary status. deleteSecondaryWebUrls later removes rows by that status.
 */
package app.dao;

import android.content.ContentValues;

import java.util.List;

import com.bravano.vvportal.datasource.bean.BookItem;
import app.db.DbConnection;

public class WebUrlSeriesDao {

    private static volatile WebUrlSeriesDao instance;

    private WebUrlSeriesDao() {
    }

    public static WebUrlSeriesDao getInstance() {
        if (instance == null) {
            synchronized (WebUrlSeriesDao.class) {
                if (instance == null) {
                    instance = new WebUrlSeriesDao();
                }
            }
        }
        return instance;
    }

    public void saveWebUrls(DbConnection dbc, int seriesId, List<BookItem> list,
                            int appId, int secondaryStatus, boolean isSeriesSecondary) {
        // A non-secondary save first deletes the series' existing rows for this app, so the list
        // replaces them; a secondary save only appends.
        if (!isSeriesSecondary) {
            dbc.delete("rel_web_url_series",
                    "series_id =? AND app_id =?",
                    new String[]{String.valueOf(seriesId), String.valueOf(appId)});
        }

        ContentValues cv = new ContentValues();
        for (BookItem wu : list) {
            fillWebUrlValues(cv, wu, appId, secondaryStatus);
            // Each row's series_id comes from the item (wu.seriesId), while the delete above uses
            // the seriesId argument.
            dbc.insert("rel_web_url_series", "series_id", cv);
        }
    }

    private void fillWebUrlValues(ContentValues cv, BookItem wu, int appId, int secondaryStatus) {
        // Cleared first so one instance can be reused across items.
        cv.clear();
        cv.put("web_url_id", wu.id);
        cv.put("series_id", wu.seriesId);
        cv.put("service_id", wu.serviceId);
        cv.put("service_type", wu.serviceType);
        cv.put("web_order", wu.webOrder);
        cv.put("app_id", appId);
        cv.put("series_secondary_status", secondaryStatus);
    }

    public void deleteSecondaryWebUrls(DbConnection dbc) {
        // Removes every row whose series_secondary_status is 16, across all series and apps.
        dbc.delete("rel_web_url_series",
                "series_secondary_status =?",
                new String[]{String.valueOf(16)});
    }
}
