/*
 * Shows a shareable item's name and intro and, on OK, hands them to the system share chooser as
 * plain text. canShow decides whether sharing is offered at all. newInstance stores the name,
 * intro and link with a few ids in the arguments, and onCreateDialog reads them back, so the
 * fragment must be made through newInstance.
 */
package com.bravano.vvportal.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Shares a book or series: shows its name and text, and hands them with the link on to the
 * system's share sheet.
 */
public class ShareDialogFragment extends DialogFragment {

    /** An item can be shared when it has an id and a name. */
    public static boolean canShow(boolean isWIFI, int shareType, int bizSubtype, int bookId, String bookName, int who, int mainClassify, String keywords) {
        // Only the id and the name are checked: an id of 0 or less, or a null or empty name, means
        // no share.
        return bookId > 0 && !TextUtils.isEmpty(bookName);
    }

    public static ShareDialogFragment newInstance(boolean isWIFI, int shareType, int bizSubtype, int bookId, String bookName, int who, int mainClassify, String intro, String url, String keywords, int toClass, long personalTime, int wbType, String itemId, int bizBelongsApart) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle args = new Bundle();
        args.putInt("bookId", bookId);
        args.putString("bookName", bookName);
        args.putInt("who", who);
        args.putString("intro", intro);
        args.putString("url", url);
        args.putString("keywords", keywords);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if the fragment was created without newInstance's bundle.
        Bundle args = requireArguments();
        String name = args.getString("bookName");
        String intro = args.getString("intro");
        String url = args.getString("url");
        return new AlertDialog.Builder(requireContext())
                .setTitle(name)
                .setMessage(intro)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    // The text is the intro alone when there is no link, else the intro, a line
                    // break and the link; the name goes in as the subject.
                    Intent send = new Intent(Intent.ACTION_SEND)
                            .setType("text/plain")
                            .putExtra(Intent.EXTRA_SUBJECT, name)
                            .putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(url) ? intro : intro + "\n" + url);
                    // createChooser shows the app picker, titled with the item's name, on every
                    // share instead of reusing a default app.
                    startActivity(Intent.createChooser(send, name));
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
