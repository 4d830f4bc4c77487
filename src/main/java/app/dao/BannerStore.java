/*
 * Keeps one lazily built instance through double-checked locking on a volatile field. It writes
 * the banner list into the banner table with the connection the caller passes in.
 */
package app.dao;

import android.content.ContentValues;

import com.bravano.vvportal.datasource.bean.AppInfoRespBean;

import java.util.List;

import app.db.DbConnection;

/**
 * The app's advertisement banners (banner), as the last app info sent them.
 */
public class BannerStore {

    private static volatile BannerStore instance;

    private BannerStore() {}

    public static BannerStore getInstance() {
        if (instance == null) {
            synchronized (BannerStore.class) {
                if (instance == null) {
                    instance = new BannerStore();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the whole table; banner_order keeps the list order. A null list leaves it empty.
     */
    public void save(DbConnection dbc, List<AppInfoRespBean.BannerItem> banners) {
        // Deletes every row first ("1=1" matches all), so banners dropped from the list disappear
        // too.
        dbc.delete("banner", "1=1", null);
        if (banners == null) return;
        ContentValues cv = new ContentValues();
        for (int i = 0; i < banners.size(); i++) {
            AppInfoRespBean.BannerItem banner = banners.get(i);
            // One ContentValues is reused, so it is cleared on each pass. Without that, a banner
            // with null imageUrls would keep the previous banner's image columns.
            cv.clear();
            cv.put("banner_url", banner.url);
            if (banner.imageUrls != null) {
                cv.put("banner_image_t1", banner.imageUrls.t1);
                cv.put("banner_image_t2", banner.imageUrls.t2);
                cv.put("banner_image_t3", banner.imageUrls.t3);
            }
            cv.put("banner_duration", banner.duration);
            cv.put("banner_skip_status", banner.skipStatus);
            cv.put("banner_link_status", banner.linkStatus);
            cv.put("banner_logo_status", banner.logoStatus);
            cv.put("banner_logo_url", banner.extraImage);
            cv.put("banner_memo", banner.memo);
            // The banner's position in the list, e.g. 0 for the first, so a reader can restore the
            // order.
            cv.put("banner_order", i);
            dbc.insert("banner", null, cv);
        }
    }
}
