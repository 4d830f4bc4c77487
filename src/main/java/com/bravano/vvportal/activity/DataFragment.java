/*
 * Headless fragment that turns local broadcasts into database reads. It registers both receivers
 * once, in onCreate, and unregisters them in onDestroy; because the instance is retained, these
 * run once per activity rather than once per recreation. Every read runs on BaseApplication's
 * single-thread queryExecutor, so requests are answered one at a time in the order they came. Each
 * read opens the main database and then the secondary one, and closes them in reverse order in a
 * finally block. The pages map is written on the executor thread and read from callers, so every
 * access synchronises on it.
 */
package com.bravano.vvportal.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.bravano.vvportal.BaseApplication;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import app.dao.BookShelfDao;
import app.dao.ContentDao;
import app.dao.PurchaseDao;
import app.data.Announcement;
import app.data.Book2;
import app.data.BuyItemRecord;
import app.data.Channel;
import app.data.ItemState;
import app.db.DbConnection;
import app.db.DbManager;
import app.db.DbTransactionManager;
import app.db.SecondaryDbConnection;
import app.payload.RequestPayload;
import util.LocalBroadcast;

/**
 * BookStoreActivity's retained headless fragment: it keeps the shelf cover across recreation and
 * answers the screens' data requests: BS_GET_DATA with the signed-in member's shelf (posted as a
 * RequestPayload), get_rec_data with a page's stored channels (kept here, then announced as
 * return_page_data plus the page's tag), per_get_purchase (and a finished buy list sync) with the
 * member's stored purchases, as per_return_purchase.
 */
public class DataFragment extends Fragment {
    public static final String TAG = "DATA_FRAGMENT";

    /**
     * The cover lives in this retained instance, so it outlasts activity recreation without being
     * saved to a Bundle.
     */
    private Bitmap shelfCover;
    /**
     * Keyed by pageKey. For example, page 4 with org -1 is stored under "4_-1".
     */
    private final HashMap<String, ArrayList<Channel>> pages = new HashMap<>();
    private final BroadcastReceiver requestReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action in the filter, which is get_rec_data, reads a page.
            if ("BS_GET_DATA".equals(intent.getAction())) {
                loadShelf();
            } else {
                loadPage(intent);
            }
        }
    };
    private final BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag defaults to false when the intent does not carry it.
            loadPurchases(intent.getBooleanExtra("WHETHER_SCROLL_RV", false));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With retention, onCreate does not run again on recreation, so the receivers are not
        // registered twice.
        setRetainInstance(true);
        IntentFilter filter = new IntentFilter("BS_GET_DATA");
        filter.addAction("get_rec_data");
        LocalBroadcast.register(requestReceiver, filter);
        IntentFilter purchases = new IntentFilter("per_get_purchase");
        purchases.addAction("personal_buy_list_success");
        LocalBroadcast.register(purchaseReceiver, purchases);
    }

    @Override
    public void onDestroy() {
        LocalBroadcast.unregister(requestReceiver);
        LocalBroadcast.unregister(purchaseReceiver);
        super.onDestroy();
    }

    /**
     * If the query throws, the finally block still closes both databases. No reply is sent in that
     * case.
     */
    private void loadPurchases(boolean scroll) {
        BaseApplication.instance.queryExecutor.execute(() -> {
            ArrayList<BuyItemRecord> records;
            DbConnection db = DbManager.getInstance().openDatabase();
            SecondaryDbConnection viewerDb = DbTransactionManager.getInstance().openDatabase();
            try {
                records = PurchaseDao.getInstance().queryBuyRecords(db, viewerDb);
            } finally {
                DbTransactionManager.getInstance().closeDatabase();
                DbManager.getInstance().closeDatabase();
            }
            // The reply is built and sent after both databases are closed.
            Intent reply = new Intent("per_return_purchase");
            reply.putExtra("KEY_DATA_FRAG_DATA", records);
            reply.putExtra("WHETHER_SCROLL_RV", scroll);
            LocalBroadcast.send(reply);
        });
    }

    private void loadShelf() {
        // The member id is read on the calling thread, before the task is queued. It is -1 when
        // there is no user.
        Announcement user = BaseApplication.instance.getCurrentUser();
        int memberId = user == null ? -1 : user.level;
        BaseApplication.instance.queryExecutor.execute(() -> {
            DbConnection db = DbManager.getInstance().openDatabase();
            SecondaryDbConnection viewerDb = DbTransactionManager.getInstance().openDatabase();
            try {
                Pair<ArrayList<ItemState>, ArrayList<Book2>> shelf = BookShelfDao.getInstance().loadShelfData(db, viewerDb, memberId);
                // The shelf is posted while the databases are still open, inside the try block.
                EventBus.getDefault().post(new RequestPayload(false, shelf.first, shelf.second));
            } finally {
                DbTransactionManager.getInstance().closeDatabase();
                DbManager.getInstance().closeDatabase();
            }
        });
    }

    private static String pageKey(int pageId, int orgId) {
        return pageId + "_" + orgId;
    }

    private void loadPage(Intent request) {
        // Missing extras default to page 0, app 0 and org -1. Org -1 matches the key that
        // getCachedPages builds for the same default.
        int pageId = request.getIntExtra("PAGE_DATA_ID", 0);
        int appId = request.getIntExtra("CHANNEL_APP_ID", 0);
        int orgId = request.getIntExtra("CHANNEL_ORG_ID", -1);
        // The reply's action is "return_page_data" followed by the request's tag. A missing tag
        // gives the suffix "null".
        Intent reply = new Intent("return_page_data" + request.getStringExtra("PAGE_DATA_PAGE_VOLLEY_TAG"));
        // Both flags are copied from the request to the reply unchanged.
        reply.putExtra("WHETHER_CLEAR_PAGER_POSITION", request.getBooleanExtra("WHETHER_CLEAR_PAGER_POSITION", false));
        reply.putExtra("WHETHER_SCROLL_RV", request.getBooleanExtra("WHETHER_SCROLL_RV", false));
        BaseApplication.instance.queryExecutor.execute(() -> {
            DbConnection db = DbManager.getInstance().openDatabase();
            SecondaryDbConnection viewerDb = DbTransactionManager.getInstance().openDatabase();
            try {
                ArrayList<Channel> channels = ContentDao.getInstance().queryChannels(db, viewerDb, pageId, appId, orgId, false);
                synchronized (pages) {
                    // A new read replaces the earlier channels stored for the same page and org.
                    pages.put(pageKey(pageId, orgId), channels);
                }
            } finally {
                DbTransactionManager.getInstance().closeDatabase();
                DbManager.getInstance().closeDatabase();
            }
            // The broadcast is sent after the channels are stored. A receiver that calls
            // getCachedPages at that point therefore sees the new data.
            LocalBroadcast.send(reply);
        });
    }

    /** The channels last read for the page, or null. */
    public ArrayList<Channel> getCachedPages(int pageId, int orgId) {
        synchronized (pages) {
            return pages.get(pageKey(pageId, orgId));
        }
    }

    /**
     * Drops the stored channels of every page. Later requests read them from the database again.
     */
    public void clearPageData() {
        synchronized (pages) {
            pages.clear();
        }
    }

    public Bitmap getShelfCover() {
        return shelfCover;
    }

    public void setShelfCover(Bitmap cover) {
        shelfCover = cover;
    }

    public void clearShelfCover() {
        shelfCover = null;
    }
}
