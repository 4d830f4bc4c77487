package com.bravano.vvportal.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bravano.vvportal.BaseApplication;

import java.util.ArrayList;

import app.dao.PurchaseDao;
import app.data.BuyItemRecord;
import app.db.DbConnection;
import app.db.DbManager;
import app.db.DbTransactionManager;
import app.db.SecondaryDbConnection;
import util.LocalBroadcast;

/**
 * BookStoreActivity's retained headless fragment: it keeps the shelf cover across recreation and
 * answers the screens' data requests: per_get_purchase (and a finished buy list sync) with the
 * member's stored purchases, as per_return_purchase.
 */
public class DataFragment extends Fragment {
    public static final String TAG = "DATA_FRAGMENT";

    private Bitmap shelfCover;
    private final BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadPurchases(intent.getBooleanExtra("WHETHER_SCROLL_RV", false));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        IntentFilter purchases = new IntentFilter("per_get_purchase");
        purchases.addAction("personal_buy_list_success");
        LocalBroadcast.register(purchaseReceiver, purchases);
    }

    @Override
    public void onDestroy() {
        LocalBroadcast.unregister(purchaseReceiver);
        super.onDestroy();
    }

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
            Intent reply = new Intent("per_return_purchase");
            reply.putExtra("KEY_DATA_FRAG_DATA", records);
            reply.putExtra("WHETHER_SCROLL_RV", scroll);
            LocalBroadcast.send(reply);
        });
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
