package com.bravano.vvportal.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.personal.PersonalFragment;

/**
 * The launcher: three tabs (store, shelf, personal) under the fragment stack of HostActivity, and
 * the retained DataFragment that answers the screens' data requests.
 */
public class BookStoreActivity extends HostActivity {
    private static final int[] TAB_IDS = {R.id.tab_store, R.id.tab_shelf, R.id.tab_personal};

    private DataFragment dataFragment;
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_store);
        FragmentManager fm = getSupportFragmentManager();
        dataFragment = (DataFragment) fm.findFragmentByTag(DataFragment.TAG);
        if (dataFragment == null) {
            dataFragment = new DataFragment();
            fm.beginTransaction().add(dataFragment, DataFragment.TAG).commitNow();
        }
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int tab = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(tab));
        }
        selectTab(savedInstanceState == null ? 0 : savedInstanceState.getInt("TAB", 0));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("TAB", currentTab);
    }

    public DataFragment getDataFragment() {
        return dataFragment;
    }

    /** Shows tab 0 (store), 1 (shelf) or 2 (personal), creating its fragment the first time. */
    public void selectTab(int tab) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            Fragment f = fm.findFragmentByTag("TAB_" + i);
            TextView label = findViewById(TAB_IDS[i]);
            label.setTextColor(ContextCompat.getColor(this, i == tab ? R.color.tab_selected : R.color.tab_normal));
            if (i == tab) {
                if (f == null) {
                    ft.add(R.id.container_tab, createTab(i), "TAB_" + i);
                } else {
                    ft.show(f);
                }
            } else if (f != null) {
                ft.hide(f);
            }
        }
        ft.commitNow();
        currentTab = tab;
    }

    private Fragment createTab(int tab) {
        if (tab == 2) {
            return new PersonalFragment();
        }
        return new EmptyTabFragment();
    }

    /** Stands for a tab whose screen is not in this build yet. */
    public static class EmptyTabFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }
}
