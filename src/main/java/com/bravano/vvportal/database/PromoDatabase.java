package com.bravano.vvportal.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import commerce.CouponDao;
import commerce.DistributorDao;

/** Distributor and coupon info read from scanned QR codes, per app. */
public abstract class PromoDatabase extends RoomDatabase {

    private static volatile PromoDatabase sInstance;

    public abstract DistributorDao distributorDao();

    public abstract CouponDao couponDao();

    public static PromoDatabase getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (PromoDatabase.class) {
                if (sInstance == null) {
                    // Its callers also run on the main thread (parsers, the login flow).
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), PromoDatabase.class, "promo.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return sInstance;
    }
}
