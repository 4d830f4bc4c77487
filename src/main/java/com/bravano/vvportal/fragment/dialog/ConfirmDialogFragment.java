package com.bravano.vvportal.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import app.base.BaseDialogFragment;

import callback.DialogCallback;

/** A title, a message and confirm/cancel buttons; the answer goes to the DialogCallback. */
public class ConfirmDialogFragment extends BaseDialogFragment {
    private DialogCallback callback;

    public static ConfirmDialogFragment newInstance(String tag, String title, String message, String confirm,
                                                    String cancel, boolean cancelable, boolean showCancel) {
        Bundle b = new Bundle();
        b.putString("TAG", tag);
        b.putString("TITLE", title);
        b.putString("MESSAGE", message);
        b.putString("CONFIRM", confirm);
        b.putString("CANCEL", cancel);
        b.putBoolean("SHOW_CANCEL", showCancel);
        ConfirmDialogFragment f = new ConfirmDialogFragment();
        f.setArguments(b);
        f.setCancelable(cancelable);
        return f;
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle b = requireArguments();
        String tag = b.getString("TAG");
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(b.getString("TITLE"))
                .setMessage(b.getString("MESSAGE"))
                .setPositiveButton(b.getString("CONFIRM"), (d, w) -> {
                    if (callback != null) callback.onConfirm(tag, null);
                });
        if (b.getBoolean("SHOW_CANCEL")) {
            builder.setNegativeButton(b.getString("CANCEL"), (d, w) -> {
                if (callback != null) callback.onCancel(tag, null);
            });
        }
        return builder.create();
    }
}
