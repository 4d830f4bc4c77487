package util;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bravano.vvportal.BaseApplication;

/** The app's in-process broadcasts, through the application's LocalBroadcastManager. */
public class LocalBroadcast {

    private static LocalBroadcastManager manager() {
        return LocalBroadcastManager.getInstance(BaseApplication.instance);
    }

    public static void send(Intent intent) {
        manager().sendBroadcast(intent);
    }

    public static void register(BroadcastReceiver receiver, IntentFilter filter) {
        manager().registerReceiver(receiver, filter);
    }

    public static void unregister(BroadcastReceiver receiver) {
        if (receiver != null) {
            manager().unregisterReceiver(receiver);
        }
    }

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        register(receiver, filter);
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        unregister(receiver);
    }

    private static void sendId(String action, int id) {
        send(new Intent(action).putExtra("KEY_ITEM_ID", id));
    }

    /** A book left the shelf. */
    public static void sendBookRemoved(int bookId) {
        sendId("bs_book_removed", bookId);
    }

    /** A series left the shelf. */
    public static void sendSeriesRemoved(int seriesId) {
        sendId("bs_series_removed", seriesId);
    }

    /** The shelf's items changed. */
    public static void sendShelfChanged() {
        send(new Intent("bs_shelf_changed"));
    }

    /** The shelf adapter's names for the three above. */
    public static void sendRemoved(int bookId) {
        sendBookRemoved(bookId);
    }

    public static void sendDeleted(int seriesId) {
        sendSeriesRemoved(seriesId);
    }

    public static void sendRefresh() {
        sendShelfChanged();
    }

    /** A removed shelf item's records were written. */
    public static void sendItemsChanged() {
        send(new Intent("bs_items_changed"));
    }

    /** A page's data was stored. */
    public static void sendPageUpdated(int pageId) {
        sendId("page_updated", pageId);
    }

    /** A page showed freshly loaded data. */
    public static void notifyPageLoaded() {
        send(new Intent("page_loaded"));
    }

    /** A code was activated: the screens that list purchases load them again. */
    public static void notifyActivated(boolean independent) {
        Intent intent = new Intent("has_got_purchase");
        intent.putExtra("KEY_INDEPENDENT", independent);
        send(intent);
    }

    /** Books were stored: the shelf, purchase and channel screens reload them. */
    public static void notifyBookChanged() {
        send(new Intent("update_item_success"));
    }

    /** A series was stored from the cache: the same screens reload. */
    public static void notifySeriesChanged() {
        send(new Intent("update_item_success"));
    }

    /** Buy records changed: the screens that list purchases load them again. */
    public static void notifyPurchaseChanged() {
        send(new Intent("has_got_purchase"));
    }

    /** Buy records were restored: the shelf reloads. */
    public static void notifyDataChanged() {
        send(new Intent("rec_refresh_data_to_bs"));
    }

    /** A book's detail was stored. */
    public static void sendBookDetailLoaded() {
        send(new Intent("has_get_book_detail"));
    }

    /** A book or series (its item type and id; -1 when neither) was stored. */
    public static void sendItemUpdated(int itemType, int itemId) {
        send(new Intent("update_item_success").putExtra("ITEM_TYPE", itemType).putExtra("ITEM_ID", itemId));
    }

    /** A list of books was stored. */
    public static void sendBookListUpdated() {
        send(new Intent("update_item_list_success"));
    }

    /** A book was added to the shelf: the shelf reloads. */
    public static void sendBookAdded(int bookId) {
        sendId("add_coll_to_bs", bookId);
    }

    /** A series was added to the shelf: the shelf reloads. */
    public static void sendSeriesAdded(int seriesId) {
        sendId("add_coll_to_bs", seriesId);
    }
}
