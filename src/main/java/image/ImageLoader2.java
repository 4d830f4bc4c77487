package image;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bravano.vvportal.BaseApplication;
import com.bumptech.glide.Glide;

import app.data.Announcement;

/**
 * Loads the app's images with Glide.
 */
public class ImageLoader2 {
    /** The current user's logo url ("" for none). */
    public static String getAvatarUrl() {
        Announcement user = BaseApplication.instance.getUser();
        return user == null || user.tagline == null ? "" : user.tagline;
    }

    /** Loads the avatar at url into the view, at most width pixels wide; an empty url clears it. */
    public static void loadAvatar(int width, Fragment fragment, ImageView imageView, String url) {
        if (url == null || url.isEmpty()) {
            imageView.setImageDrawable(null);
            return;
        }
        Glide.with(fragment).load(url).override(width).into(imageView);
    }
}
