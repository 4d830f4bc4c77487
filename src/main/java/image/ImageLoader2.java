package image;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bravano.vvportal.BaseApplication;
import com.bumptech.glide.Glide;

import app.data.Announcement;
import app.data.Book2;
import util.AppConfig;

/** Urls of the app's pictures and loading them into views (through Glide). */
public final class ImageLoader2 {

    /** The book's cover url. */
    public static String getBookCoverUrl(Book2 book) {
        return book.coverUrl;
    }

    /** A series cover: the cover file coverName under the series' folder (its identifier) on the app's image host. */
    public static String getSeriesCoverUrl(String identifier, String name, String coverName) {
        if (coverName == null || coverName.isEmpty()) {
            return "";
        }
        return AppConfig.serverUrl + "/" + identifier + "/" + coverName + "/t1.jpg";
    }

    /**
     * Loads the picture at url into target, for as long as owner is attached; type is the item's
     * type (all types share the placeholder of the cover's background).
     */
    public static void loadImage(View owner, ImageView target, String url, int type) {
        if (url == null || url.isEmpty()) {
            Glide.with(owner).clear(target);
            return;
        }
        Glide.with(owner).load(url).into(target);
    }

    /** The signed-in user's avatar url (user_logo_url), or "" with nobody signed in. */
    public static String getAvatarUrl() {
        Announcement user = BaseApplication.instance.getCurrentUser();
        return user == null || user.tagline == null ? "" : user.tagline;
    }

    /** Loads the avatar at url, scaled to a fifth of the screen width; an empty url clears the view. */
    public static void loadAvatar(int screenWidth, Fragment fragment, ImageView imageView, String url) {
        if (url == null || url.isEmpty()) {
            Glide.with(fragment).clear(imageView);
            return;
        }
        int size = Math.max(1, screenWidth / 5);
        Glide.with(fragment).load(url).override(size, size).circleCrop().into(imageView);
    }
}
