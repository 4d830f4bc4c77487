/*
 * Activity that starts the app. onCreate finds or adds the retained DataFragment and wires the
 * three tab labels. It then selects the saved tab, or tab 0 on a fresh start, and on a fresh start
 * begins the app setup under the store page's request tag. selectTab builds one transaction that
 * adds or shows the chosen tab and hides the rest, and commits it at once. The activity itself
 * answers every listener role the pages ask for, and sends most navigation requests to
 * showNoContent.
 */
package com.bravano.vvportal.activity;

import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.datasource.bean.BookItem;
import com.bravano.vvportal.fragment.BookshelfFragment;
import com.bravano.vvportal.personal.PersonalFragment;

import java.util.ArrayList;

import app.data.Announcement;
import app.data.Book2;
import app.data.BookInfo2;
import app.data.Channel;
import app.data.ChannelComponent;
import app.data.ChannelGroup;
import app.data.Series;
import app.library.BookGroup;
import app.listener.BannerListener;
import app.listener.CategoryListener;
import app.listener.Navigator;
import app.listener.NewsListener;
import app.listener.SliderListener;
import app.loader.ContentService;
import channel.page.PageFragment;
import channel.page.PageListFragment;
import listener.HostListener;
import listener.PageListener;
import userstore.UserStore;

/**
 * The launcher: three tabs (store, shelf, personal) under the fragment stack of HostActivity, and
 * the retained DataFragment that answers the screens' data requests.
 */
public class BookStoreActivity extends HostActivity implements PageListFragment.PageCallback, Navigator,
        CategoryListener, NewsListener, BannerListener, SliderListener {
    /**
     * The store tab's page: the server keys it by site id and this page id. The channel page also
     * hands its page id on as the grid's span count (ChannelPageFragment.createAdapter).
     */
    private static final int STORE_PAGE_ID = 4;

    /**
     * A tab's index in this array is its number, and its fragment tag is "TAB_" plus that number.
     */
    private static final int[] TAB_IDS = {R.id.tab_store, R.id.tab_shelf, R.id.tab_personal};

    private DataFragment dataFragment;
    private BookshelfFragment bookshelfFragment;
    /**
     * Scroll-position maps, keyed by the hashCode of the fragment tag. They live only in this
     * activity object, so a recreated activity starts with none.
     */
    private final SparseArray<SparseIntArray> positionMaps = new SparseArray<>();
    /**
     * Stays -1 until the first selectTab.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_store);
        FragmentManager fm = getSupportFragmentManager();
        // After a recreation, the retained fragment is found again by its tag instead of being
        // created a second time.
        dataFragment = (DataFragment) fm.findFragmentByTag(DataFragment.TAG);
        if (dataFragment == null) {
            dataFragment = new DataFragment();
            // commitNow attaches the fragment before the tabs are created, so their data requests
            // already have a receiver.
            fm.beginTransaction().add(dataFragment, DataFragment.TAG).commitNow();
        }
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int tab = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(tab));
        }
        // Restores the tab saved in onSaveInstanceState, or tab 0 when none was saved.
        selectTab(savedInstanceState == null ? 0 : savedInstanceState.getInt("TAB", 0));
        // Only on a fresh start is tab 0 the selected tab. The synchronous commit in selectTab has
        // therefore already added "TAB_0", so the lookup below finds it.
        if (savedInstanceState == null) {
            // the app's setup calls; the store page refreshes once the app info is in
            BaseApplication.instance.loadAppSetup(((PageFragment) fm.findFragmentByTag("TAB_0")).getVolleyTag());
        }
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
        // Each tab label is coloured as selected or normal, and each fragment that exists is shown
        // or hidden.
        for (int i = 0; i < TAB_IDS.length; i++) {
            Fragment f = fm.findFragmentByTag("TAB_" + i);
            TextView label = findViewById(TAB_IDS[i]);
            label.setTextColor(ContextCompat.getColor(this, i == tab ? R.color.tab_selected : R.color.tab_normal));
            if (i == tab) {
                // A tab's fragment is created only on its first selection. After that it is hidden
                // and shown, so it keeps its state.
                if (f == null) {
                    ft.add(R.id.container_tab, createTab(i), "TAB_" + i);
                } else {
                    ft.show(f);
                }
            } else if (f != null) {
                ft.hide(f);
            }
        }
        // The commit is synchronous, so callers can look the tab fragment up as soon as selectTab
        // returns.
        ft.commitNow();
        currentTab = tab;
    }

    /**
     * Tab 2 gives the personal screen and tab 1 the shelf. Any other number gives the store page;
     * for example, 0 or 5 both give the store page.
     */
    private Fragment createTab(int tab) {
        if (tab == 2) {
            return new PersonalFragment();
        }
        if (tab == 1) {
            return BookshelfFragment.newInstance();
        }
        // Reads appId when the tab is first created, so the store page is built with the app id
        // known at that moment.
        return PageFragment.newInstance(STORE_PAGE_ID, BaseApplication.instance.appInfo.appId);
    }

    public void setBookshelfFragment(BookshelfFragment fragment) {
        bookshelfFragment = fragment;
    }

    /** After a purchase: the signed-in user is read again from the user store; the visitor stays when none is stored. */
    public void refreshUserState() {
        // setUser also saves the user back to the store. When none is stored, the current user is
        // left as it is.
        Announcement user = UserStore.loadUser();
        if (user != null) {
            BaseApplication.instance.setUser(user);
        }
    }

    /** Sign-in happens on the personal tab. */
    public void promptLogin() {
        // Switches to tab 2, the personal tab.
        selectTab(2);
    }

    /** The series and detail pages, the scanner and the classroom are not in this build. */
    public void openSeries(int seriesId, boolean owned) {
        showNoContent();
    }

    public void openDetail(BookInfo2 item, String from) {
        showNoContent();
    }

    public void openScan() {
        showNoContent();
    }

    public void openClassroom() {
        showNoContent();
    }

    @Override
    public void openBook(Book2 book) {
        // Hands the book to ContentService, with this activity as the context it opens from.
        ContentService.getInstance().openBook(this, book);
    }

    @Override
    public void openSeries(Series series) {
        openSeries(series.id, series.isHidden());
    }

    @Override
    public void openGroup(BookGroup group) {
        showNoContent();
    }

    @Override
    public void onCategoryClick(Channel channel, ChannelGroup group, ChannelComponent component) {
        showNoContent();
    }

    @Override
    public void onNewsClick(Channel channel, BookItem news, int position) {
        showNoContent();
    }

    @Override
    public void onBannerClick(Channel channel, ChannelGroup group) {
        showNoContent();
    }

    @Override
    public void onSliderClick(Book2 book) {
        // A slider click opens its book the same way openBook does.
        openBook(book);
    }

    @Override
    public void goBack() {
        // Removes the top fragment from HostActivity's stack.
        popTopFragment();
    }

    @Override
    public void openSearch() {
        showNoContent();
    }

    @Override
    public void openHome() {
        // Selects tab 0, the store page.
        selectTab(0);
    }

    @Override
    public void onPageChange() {
    }

    @Override
    public void openPage() {
    }

    @Override
    public void registerListener(HostListener hostListener) {
    }

    @Override
    public CategoryListener getPageLoader() {
        // The activity serves as the page loader, the repositories and the data source itself, so
        // each getter returns this.
        return this;
    }

    @Override
    public NewsListener getLocalRepository() {
        return this;
    }

    @Override
    public BannerListener getRemoteRepository() {
        return this;
    }

    @Override
    public SliderListener getPageDataSource() {
        return this;
    }

    @Override
    public ArrayList<Channel> getCachedPages(int pageId, int channelOrgId) {
        // Delegates to DataFragment. The result is null until a page has been read, or after
        // clearPageData.
        return dataFragment.getCachedPages(pageId, channelOrgId);
    }

    @Override
    public void clearPageData() {
        dataFragment.clearPageData();
    }

    @Override
    public Navigator getDataRepository() {
        return this;
    }

    @Override
    public void refreshPages() {
    }

    @Override
    public void onPlayTitle() {
    }

    @Override
    public void setPageListener(PageListener pageListener) {
    }

    @Override
    public SparseIntArray getPositionMap(String fragTag) {
        // Returns null when no map has been saved under this tag.
        return positionMaps.get(fragTag.hashCode());
    }

    @Override
    public void savePositionMap(String fragTag, SparseIntArray positionMap) {
        // Keeps the given array object itself. A later save under the same tag replaces it.
        positionMaps.put(fragTag.hashCode(), positionMap);
    }

    @Override
    public void openChannelSearch(String key, int posContent) {
        showNoContent();
    }
}
