/*
 * Builds and shows dialog fragments on a given FragmentManager: confirm-style variants, the pay
 * dialog and the share dialog. Five of the show methods first look up their tag and create nothing
 * if a fragment with that tag is already attached, so a second call while one is showing adds
 * nothing; showActionDialog, showShareDialog and showStatusDialog skip that lookup. The book and
 * series share entry points build a cover URL and share text and pass them into showShareDialog,
 * which shows under the fixed tag FRAG_VVP_SHARE that dismissShareDialog looks up later.
 */
package app.loader;

import android.content.res.Resources;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.fragment.dialog.ConfirmDialogFragment;
import com.bravano.vvportal.fragment.dialog.PayDialogFragment;
import com.bravano.vvportal.fragment.dialog.ShareDialogFragment;

import util.ShareTextFormatter;

import image.ImageLoader2;

import java.util.ArrayList;

import lesson.BookTag;

import app.data.Book;
import app.data.Book2;
import app.data.BookInfo2;
import app.data.ItemLink;
import app.data.Series;

public class DialogHelper {

    /**
     * Does nothing when no fragment is tagged FRAG_VVP_SHARE. The cast relies on that tag being
     * used only for ShareDialogFragment, as showShareDialog does.
     */
    public static void dismissShareDialog(FragmentManager fm) {
        ShareDialogFragment dialog = (ShareDialogFragment) fm.findFragmentByTag("FRAG_VVP_SHARE");
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Shows one button with a null title and a null second label; both trailing flags are true
     * here.
     */
    public static void showConfirmDialog(Resources res, FragmentManager fm, String tag) {
        if (fm.findFragmentByTag(tag) == null) {
            ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(tag, null, res.getString(R.string.sts_12019), res.getString(R.string.sts_14028), null, true, true);
            dialog.show(fm, tag);
        }
    }


    /**
     * Unlike the tag-checked helpers, this one shows even when a dialog with the tag exists. It
     * adds a second button label and attaches the author, book, share type and build version
     * extras.
     */
    public static void showActionDialog(Resources res, FragmentManager fm, String tag, ConfirmDialogFragment.ConfirmListener listener, String authorName, String bookName, int shareType, String buildVersion) {
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(tag, null, res.getString(R.string.sts_12018), res.getString(R.string.sts_14008), res.getString(R.string.sts_14027), true, true);
        dialog.setExtras(authorName, bookName, shareType, buildVersion);
        dialog.setListener(listener);
        dialog.show(fm, tag);
    }

    /**
     * Three-button variant with a title, a null message and both trailing flags false.
     */
    public static void showOptionDialog(Resources res, FragmentManager fm, String tag, ConfirmDialogFragment.ConfirmListener listener) {
        if (fm.findFragmentByTag(tag) == null) {
            ConfirmDialogFragment dialog = ConfirmDialogFragment.newThreeButtonInstance(tag, res.getString(R.string.sts_14041), null, res.getString(R.string.sts_14043), res.getString(R.string.sts_14044), res.getString(R.string.sts_14042), false, false);
            dialog.setListener(listener);
            dialog.show(fm, tag);
        }
    }

    public static void showNoticeDialog(Resources res, FragmentManager fm, String tag) {
        if (fm.findFragmentByTag(tag) == null) {
            ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(tag, null, res.getString(R.string.sts_14045), res.getString(R.string.sts_14046), null, false, false);
            dialog.show(fm, tag);
        }
    }

    /**
     * Returns when a FRAG_PAY fragment already exists. book must be non-null, since isPersonal is
     * called on it.
     */
    public static void showPayDialog(FragmentManager fm, int itemType, int itemId, int priceItemId, String buyUrl, int orderType, String itemTitle, String itemDetail, String imgUrl, PayDialogFragment.PayDialogListener listener, Book book, String buildVersion, String buildTime, ArrayList<BookTag> tags, int authValidDays, boolean isBuy, boolean isPaid, BookInfo2 bookInfo2) {
        boolean linked = false;
        FragmentTransaction ft = fm.beginTransaction();
        PayDialogFragment dialog = (PayDialogFragment) fm.findFragmentByTag("FRAG_PAY");
        if (dialog != null) {
            return;
        }
        boolean isPersonalBook = book.isPersonal();
        Book targetBook = book;
        ItemLink itemLink = null;
        ItemLink category;
        // a non-personal book is replaced by the book of a valid linked category
        if (!isPersonalBook && bookInfo2 != null && (category = bookInfo2.category) != null && category.isValid()) {
            linked = true;
            itemLink = bookInfo2.category;
            targetBook = itemLink.book;
        }
        dialog = PayDialogFragment.newInstance(itemType, itemId, priceItemId, orderType, itemTitle, itemDetail, buyUrl, imgUrl, targetBook, linked, itemLink, buildVersion, buildTime, tags, authValidDays, isBuy, isPersonalBook, isPaid);
        dialog.show(ft, "FRAG_PAY");
    }

    /**
     * Takes the OK label from the application's resources, so no Resources argument is needed.
     */
    public static void showTextDialog(FragmentManager fm, final String dialogTag, String text, ConfirmDialogFragment.ConfirmListener listener) {
        if (fm.findFragmentByTag(dialogTag) == null) {
            ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(dialogTag, null, text, BaseApplication.instance.getString(R.string.sts_14028), null, true, true);
            dialog.show(fm, dialogTag);
            dialog.setListener(listener);
        }
    }


    /**
     * Shares with toClass and personalTime both 0.
     */
    public static void showItemShare(FragmentManager fm, Book2 book) {
        showItemShareWithTime(fm, book, 0, 0);
    }

    /**
     * Book shares use who 1, a false WiFi flag, -1 for share type and subtype, and the book's
     * belongType as the last value.
     */
    public static void showItemShareWithTime(FragmentManager fm, Book2 book, int toClass, long personalTime) {
        String url = ImageLoader2.getBookCoverUrl(book);
        String text = ShareTextFormatter.getBookText(book);
        createShareDialog(fm, false, -1, -1, book.id, book.name, 1, book.mainClassify, text, url, book.keywords, toClass, personalTime, book.belongType);
    }

    /**
     * Series shares use who 2 and pass 0 for toClass, personalTime and the last type value.
     */
    public static void showOrderShare(FragmentManager fm, Series series) {
        String cover = ImageLoader2.getSeriesCoverUrl(series.identifier, series.name, series.coverName);
        String content = ShareTextFormatter.getSeriesText(series);
        createShareDialog(fm, false, -1, -1, series.id, series.name, 2, series.mainClassify, content, cover, series.keywords, 0, 0, 0);
    }

    /**
     * Passes wbType 1 and an empty itemId on to showShareDialog.
     */
    private static void createShareDialog(FragmentManager fm, boolean isWIFI, int shareType, int bizSubtype, int bookId, String bookName, int who, int mainClassify, String intro, String url, String keywords, int toClass, long personalTime, int type) {
        showShareDialog(fm, isWIFI, shareType, bizSubtype, bookId, bookName, who, mainClassify, intro, url, keywords, toClass, personalTime, 1, "", type);
    }

    public static void showShareDialog(FragmentManager fm, boolean isWIFI, int shareType, int bizSubtype, int bookId, String bookName, int who, int mainClassify, String intro, String url, String keywords, int toClass, long personalTime, int wbType, String itemId, int bizBelongsApart) {
        // the dialog is only created when the share data is accepted
        if (ShareDialogFragment.canShow(isWIFI, shareType, bizSubtype, bookId, bookName, who, mainClassify, keywords)) {
            ShareDialogFragment dialog = ShareDialogFragment.newInstance(isWIFI, shareType, bizSubtype, bookId, bookName, who, mainClassify, intro, url, keywords, toClass, personalTime, wbType, itemId, bizBelongsApart);
            dialog.show(fm, "FRAG_VVP_SHARE");
        }
    }

    /**
     * The title and message are fixed. isSuccess picks the buttons: one OK label and a null cancel
     * on success, or two other labels on failure. There is no tag check before showing.
     */
    public static void showStatusDialog(Resources res, FragmentManager fm, String tag, boolean isSuccess, ConfirmDialogFragment.ConfirmListener listener) {
        String title = res.getString(R.string.sts_20004);
        String msg = res.getString(R.string.sts_20005);
        String okLabel;
        String cancelLabel;
        if (isSuccess) {
            okLabel = res.getString(R.string.sts_14028);
            cancelLabel = null;
        } else {
            okLabel = res.getString(R.string.sts_20007);
            cancelLabel = res.getString(R.string.sts_20006);
        }

        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(tag, title, msg, okLabel, cancelLabel, false, false);
        dialog.setSuccess(isSuccess);
        dialog.setListener(listener);
        dialog.show(fm, tag);
    }
}
