package com.bravano.vvportal.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog with a message and one to three buttons; a null label leaves its button out. The
 * listener hears which button closed it, with the dialog's tag.
 */
public class ConfirmDialogFragment extends DialogFragment {

    /** Hears the button that closed a confirm dialog. */
    public interface ConfirmListener {
        void onConfirm(String tag, View anchor);

        void onCancel(String tag);

        void onNeutral(String tag);
    }

    private ConfirmListener listener;
    private String authorName;
    private String bookName;
    private int shareType;
    private String buildVersion;
    private boolean success;

    public static ConfirmDialogFragment newInstance(String tag, String title, String message, String okLabel, String cancelLabel, boolean cancelable, boolean cancelOnTouchOutside) {
        return newThreeButtonInstance(tag, title, message, okLabel, null, cancelLabel, cancelable, cancelOnTouchOutside);
    }

    public static ConfirmDialogFragment newThreeButtonInstance(String tag, String title, String message, String okLabel, String neutralLabel, String cancelLabel, boolean cancelable, boolean cancelOnTouchOutside) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putString("title", title);
        args.putString("message", message);
        args.putString("ok", okLabel);
        args.putString("neutral", neutralLabel);
        args.putString("cancel", cancelLabel);
        args.putBoolean("outside", cancelOnTouchOutside);
        fragment.setArguments(args);
        fragment.setCancelable(cancelable);
        return fragment;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /** Share details of the item the dialog asks about. */
    public void setExtras(String authorName, String bookName, int shareType, String buildVersion) {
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

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        String tag = args.getString("tag");
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"));
        if (args.getString("ok") != null) {
            builder.setPositiveButton(args.getString("ok"), (d, which) -> {
                if (listener != null) listener.onConfirm(tag, getView());
            });
        }
        if (args.getString("neutral") != null) {
            builder.setNeutralButton(args.getString("neutral"), (d, which) -> {
                if (listener != null) listener.onNeutral(tag);
            });
        }
        if (args.getString("cancel") != null) {
            builder.setNegativeButton(args.getString("cancel"), (d, which) -> {
                if (listener != null) listener.onCancel(tag);
            });
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(args.getBoolean("outside"));
        return dialog;
    }
}
