/*
 * Builds an AlertDialog from strings kept in the fragment's argument Bundle and reports the
 * pressed button to a single DialogCallback. Each report includes the tag, so one callback can
 * serve several dialogs. The factories fill the Bundle, and onCreateDialog reads it each time the
 * dialog is built. The callback, the extras and the success flag live in plain fields instead of
 * the Bundle, so they are set on the instance after creation.
 */
package com.bravano.vvportal.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import app.base.BaseDialogFragment;

import callback.DialogCallback;

/** A title, a message and confirm/cancel buttons (a null label leaves its button out); the answer goes to the DialogCallback. */
public class ConfirmDialogFragment extends BaseDialogFragment {
    /** The answers DialogHelper's dialogs hear. */
    public abstract static class ConfirmListener extends DialogCallback {
    }

    /**
     * Receives every button press; when it is null, a press only closes the dialog.
     */
    private DialogCallback callback;
    private String authorName;
    private String bookName;
    private int shareType;
    private String buildVersion;
    private boolean success;

    /**
     * Only what goes into this Bundle is read back by onCreateDialog; cancelable is applied
     * directly to the fragment.
     */
    public static ConfirmDialogFragment newInstance(String tag, String title, String message, String confirm,
                                                    String cancel, boolean cancelable, boolean flag) {
        Bundle b = new Bundle();
        b.putString("TAG", tag);
        b.putString("TITLE", title);
        b.putString("MESSAGE", message);
        b.putString("CONFIRM", confirm);
        b.putString("CANCEL", cancel);
        ConfirmDialogFragment f = new ConfirmDialogFragment();
        f.setArguments(b);
        // With false, back presses and taps outside do not dismiss the dialog, so a button press
        // is the only way out.
        f.setCancelable(cancelable);
        return f;
    }

    /** Three buttons: confirm, a middle one (reported as onNeutral) and cancel. */
    public static ConfirmDialogFragment newThreeButtonInstance(String tag, String title, String message, String confirm,
                                                               String neutral, String cancel, boolean cancelable, boolean flag) {
        ConfirmDialogFragment f = newInstance(tag, title, message, confirm, cancel, cancelable, flag);
        // newInstance has already attached the arguments, and this writes into that same Bundle,
        // so onCreateDialog finds NEUTRAL.
        f.requireArguments().putString("NEUTRAL", neutral);
        return f;
    }

    /** Share details of the item the dialog asks about. */
    public void setExtras(String authorName, String bookName, int shareType, String buildVersion) {
        // Plain fields, not in the Bundle, so they must be set on each instance after it is made.
        this.authorName = authorName;
        this.bookName = bookName;
        this.shareType = shareType;
        this.buildVersion = buildVersion;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    /**
     * This writes the same field as setCallback, so whichever of the two runs last decides who is
     * told.
     */
    public void setListener(ConfirmListener listener) {
        this.callback = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle b = requireArguments();
        // The tag is read once and captured by each click lambda, so every answer names the dialog
        // it came from.
        String tag = b.getString("TAG");
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(b.getString("TITLE"))
                .setMessage(b.getString("MESSAGE"))
                .setPositiveButton(b.getString("CONFIRM"), (d, w) -> {
                    // onConfirm and onCancel get null as their second argument here; onNeutral
                    // takes only the tag.
                    if (callback != null) callback.onConfirm(tag, null);
                });
        // The cancel and neutral buttons are added only when their labels are in the Bundle; a
        // newInstance dialog never has NEUTRAL.
        if (b.getString("CANCEL") != null) {
            builder.setNegativeButton(b.getString("CANCEL"), (d, w) -> {
                if (callback != null) callback.onCancel(tag, null);
            });
        }
        if (b.getString("NEUTRAL") != null) {
            builder.setNeutralButton(b.getString("NEUTRAL"), (d, w) -> {
                if (callback != null) callback.onNeutral(tag);
            });
        }
        return builder.create();
    }
}
