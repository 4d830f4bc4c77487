package com.bravano.vvportal.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * BookStoreActivity's retained headless fragment: it keeps the shelf cover across recreation and
 * answers the screens' data requests.
 */
public class DataFragment extends Fragment {
    public static final String TAG = "DATA_FRAGMENT";

    private Bitmap shelfCover;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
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
