package image;

import com.bravano.vvportal.datasource.bean.AppInfoRespBean;

import util.AppConfig;

/** Urls of the app's server images: a path the server gives is resolved against the app's image host. */
public final class ImageUrls {

    private ImageUrls() {
    }

    /** A full url is kept as it is; a path is put under the image host; null or empty gives "". */
    public static String getFullUrl(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return AppConfig.serverUrl + (path.startsWith("/") ? "" : "/") + path;
    }

    /** The banner's picture: its first (t1) image, or null when it has none. */
    public static String getCoverPath(AppInfoRespBean.BannerItem banner) {
        return banner.imageUrls == null ? null : banner.imageUrls.t1;
    }
}
