package app.util;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import cn.touchv.a4AECy2.R;

/**
 * Window helpers for the viewer's bars: the viewer runs full screen, and a bar shown over it as a
 * dialog chooses whether the status bar shows with it and lies along the bottom of the page.
 */
public class ViewerUtils {

    /** Shows (visible) or hides the status bar while the fragment's dialog is up. */
    public static void setBarVisible(DialogFragment fragment, boolean visible) {
        Dialog dialog = fragment.getDialog();
        if (dialog == null || dialog.getWindow() == null) return;
        if (visible) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** Lays the dialog out as a viewer bar: full width at the bottom, on the bar colour, the page not dimmed. */
    public static void applyBarTheme(Dialog dialog, Resources resources) {
        Window window = dialog.getWindow();
        if (window == null) return;
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(resources.getColor(R.color.viewer_bar_background, null)));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
