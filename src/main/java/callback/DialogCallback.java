package callback;

import android.view.View;

/** What a confirm dialog reports; each screen overrides the answers it needs. */
public abstract class DialogCallback {
    public void onConfirm(String tag, View anchor) {
    }

    public void onCancel(String tag, View anchor) {
    }

    public void onNeutral(String tag) {
    }
}
