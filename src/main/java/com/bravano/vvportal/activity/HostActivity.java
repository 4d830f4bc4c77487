package com.bravano.vvportal.activity;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.data.Book2;
import app.data.BookInfo2;
import app.loader.ContentService;
import cn.touchv.a4AECy2.R;

/**
 * An activity that shows the app's screens as a stack of fragments over its own content, in the
 * container R.id.container_host, and offers the screens its toasts and sizes.
 */
public class HostActivity extends AppCompatActivity {

    /** Puts a screen on top of the stack; back or popTopFragment removes it. */
    public void pushFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container_host, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    public void popTopFragment() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
    }

    /** Closes this screen: popped when it is the top of the stack, removed otherwise. */
    public void removeFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        if (count > 0 && fragment == fm.findFragmentById(R.id.container_host)) {
            fm.popBackStack();
        } else {
            fm.beginTransaction().remove(fragment).commit();
        }
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showErrorToast() {
        showToast(R.string.error_toast);
    }

    public void showNetworkError() {
        showToast(R.string.network_err);
    }

    public void showNoContent() {
        showToast(R.string.no_content);
    }

    /** The colour style of title bars: 0 is the default style. */
    public int getThemeColor() {
        return 0;
    }

    /** The settings and purchases screens' name for getThemeColor. */
    public int getTitleStyle() {
        return getThemeColor();
    }

    public boolean isReader() {
        return false;
    }

    public int getCoverWidth() {
        return getResources().getDimensionPixelSize(R.dimen.purchase_book_width);
    }

    public int getCoverHeight() {
        return getResources().getDimensionPixelSize(R.dimen.purchase_book_height);
    }

    /** The detail pages are not in this build. */
    public void openDetail(int itemId, String name, int itemType, String cover) {
        showNoContent();
    }

    /** The media viewers are not in this build: a book opens in the reader. */
    public void openViewer(BookInfo2 item, String from) {
        if (item instanceof Book2) {
            ContentService.getInstance().openBook(this, (Book2) item);
        } else {
            showNoContent();
        }
    }
}
