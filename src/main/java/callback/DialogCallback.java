package callback;

import com.bravano.vvportal.fragment.dialog.ConfirmDialogFragment;

/** A confirm-dialog listener that only needs the buttons it overrides. */
public abstract class DialogCallback implements ConfirmDialogFragment.ConfirmListener {

    @Override
    public void onCancel(String tag) {
    }

    @Override
    public void onNeutral(String tag) {
    }
}
