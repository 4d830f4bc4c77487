/*
 * Shows one app page as a RecyclerView of channel rows and keeps it in sync through local
 * broadcasts whose action names end with this instance's volleyTag. Loading has two stages:
 * loadPage fetches over the network on a background executor and hands the response to
 * PageDataLoader; the receiver answers "page_data_success" by sending a "get_rec_data" request,
 * and the "return_page_data" reply binds the host's cached channel list into the adapter. The host
 * activity, cast to PageCallback, provides repositories, cached pages and saved position maps, and
 * is only valid between attach and detach. Login, logout, payment, item updates and leaving the
 * viewer re-run the same request, while scrolling records the last fully visible row and stops
 * inline video that leaves the screen.
 */
package channel.page;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.touchv.a4AECy2.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.channel.category.CategoryChannelFragment;
import com.bravano.vvportal.customview.commontitlebar.SuperTitleBar;
import com.bravano.vvportal.training.datasource.UserGradeTrainingWithLessons;

import app.adapter.GridBookSetAdapter;
import app.data.Channel;
import app.data.GridCell;
import app.data.Series;
import app.loader.PageDataLoader;
import app.parser.ApiCallback;
import app.parser.ApiClient;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import network.NetworkUtil;

import util.AppConfig;
import util.ExpiryRules;
import common.PlayerController;

import app.listener.BannerListener;
import app.listener.BookSetListener;
import app.listener.CategoryListener;
import app.listener.Navigator;
import app.listener.NewsListener;
import app.listener.SliderListener;
import listener.HostListener;
import listener.PageListener;
import listener.PlayerViewHolder;

import titlebar.TitleClickListener;

import json.JsonUtil;
import tool.ScreenUtil;
import tool.TagProvider;

import player.PlayerManager;

import org.greenrobot.eventbus.EventBus;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.log.ErrorLogger;

import anim.PageItemAnimator;

import pay.IntPair;

import app.db.DbConnection;
import app.db.DbManager;

import util.AgeUtil;
import util.LocalBroadcast;

import event.PageLoadingEvent;
import event.QuitViewerEvent;
import event.VideoStopEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * App页面基类，用RecyclerView展示页面数据
 */

public abstract class PageListFragment extends ScrollPositionFragment implements BookSetListener {

    /**
     * Created in setupRecyclerView; lifecycle callbacks null-check it, but onReturnPageData and
     * bindTrainingList assume it exists.
     */
    protected GridBookSetAdapter adapter;
    /**
     * Holds the sourceType of the first returned channel, or the value given to setPageParams; it
     * is sent to openChannelSearch and, when not -1, makes the search button clickable.
     */
    public int lastPosition;
    /**
     * Recomputed by checkJournalState on every data reply and kept across recreation through saved
     * state.
     */
    public boolean journalWithSeries;
    /**
     * Only written by onPageSelected on series or journal pages.
     */
    public boolean journalLastPage;
    public boolean journal;
    protected SmartRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    /**
     * Maps a tag to a saved position via onPositionSaved; persisted in the host under volleyTag so
     * it survives recreation.
     */
    protected SparseIntArray positionMap;
    private PageReceiver pageReceiver;
    /**
     * Class simple name plus creation time in milliseconds, restored from saved state so the
     * broadcast actions, the host's position map and the cancelled requests all keep matching this
     * page.
     */
    protected String volleyTag;
    protected SuperTitleBar titleBar;
    /**
     * Gates both the training list binding and the PageLoadingEvent post.
     */
    protected boolean isOrgPage;
    private int pageType;
    private int appId;
    private int pageId;
    private boolean isSeriesPage;
    private boolean isJournalPage;
    protected PageCallback host;
    /**
     * Blocks new data requests until a "return_page_data" reply clears it, so a second trigger in
     * between is dropped along with its flags.
     */
    private boolean dataRequested;
    private int categoryContainerId;
    private View categoryContainer;
    protected int channelOrgId = -1;
    protected String orgPageKey = "";

    /**
     * Always returns true, so touches reaching the root view are consumed and do not pass to views
     * underneath.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Implemented by the hosting activity; onAttachContext casts getActivity() to it, so any other
     * activity throws ClassCastException on attach.
     */
    public interface PageCallback {
        void goBack();

        void openSearch();

        void openHome();

        void onPageChange();

        void openPage();

        void registerListener(HostListener hostListener);

        CategoryListener getPageLoader();

        NewsListener getLocalRepository();

        BannerListener getRemoteRepository();

        SliderListener getPageDataSource();

        ArrayList<Channel> getCachedPages(int pageId, int channelOrgId);

        void clearPageData();

        Navigator getDataRepository();

        void refreshPages();

        void onPlayTitle();

        void setPageListener(PageListener pageListener);

        SparseIntArray getPositionMap(String fragTag);

        void savePositionMap(String fragTag, SparseIntArray positionMap);

        void openChannelSearch(String key, int posContent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.init();
        AppConfig.loadConstants();
        // volleyTag must exist before registerReceiver appends it to action names; a recreated
        // page must reuse the old tag to keep receiving replies addressed to it.
        restoreState(savedInstanceState);
        registerReceiver();
        // Needed for the @Subscribe handlers below; undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * A fresh instance gets a new unique tag such as the simple class name followed by the current
     * millisecond count; a restored one takes its tag and journal flags back from the bundle.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            volleyTag = this.getClass().getSimpleName() + System.currentTimeMillis();
        } else {
            volleyTag = savedInstanceState.getString("KEY_FRAG_VOLLEY_TAG");
            journalWithSeries = savedInstanceState.getBoolean("KEY_JOURNAL_WITH_SERIES", false);
            journal = savedInstanceState.getBoolean("KEY_JOURNAL", false);
            journalLastPage = savedInstanceState.getBoolean("KEY_JOURNAL_LAST_PAGE", false);

        }
    }

    /**
     * Actions with the volleyTag suffix reach only this instance, while the untagged ones are
     * shared by every page that registers them.
     */
    private void registerReceiver() {
        pageReceiver = new PageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("return_page_data" + volleyTag);
        intentFilter.addAction("page_data_success" + volleyTag);
        intentFilter.addAction("page_data_fail" + volleyTag);
        intentFilter.addAction("has_get_book_detail");
        intentFilter.addAction("global_login_notify");
        intentFilter.addAction("logout_success");
        intentFilter.addAction("update_item_success");
        intentFilter.addAction("update_item_list_success");
        intentFilter.addAction("quit_service_activity");

        intentFilter.addAction("app_get_app_info_success" + volleyTag);
        LocalBroadcast.register(pageReceiver, intentFilter);
    }

    @Override
    protected void onAttachContext(Context context) {
        // host stays set until onDetach puts it back to null.
        host = (PageCallback) getActivity();
    }

    protected void onBackClick() {
        host.goBack();
    }

    protected void onHomeClick() {
        host.openHome();
    }

    protected void onSearchClick(String key) {
        host.openChannelSearch(key, lastPosition);
    }

    protected void onMenuClick() {
        host.openSearch();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Observed with the view lifecycle owner, so updates stop once the view is destroyed.
        BaseApplication.instance.getTrainingLiveData().observe(getViewLifecycleOwner(), this::bindTrainingList);
    }

    /**
     * Only org pages react; the list goes to the adapter together with the current first and last
     * visible rows, so layoutManager and adapter must already be set up.
     */
    private void bindTrainingList(List<UserGradeTrainingWithLessons> trainingWithLessonsList) {
        if (isOrgPage) {
            if (trainingWithLessonsList != null) {
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                adapter.setBooks(trainingWithLessonsList, firstPosition, lastVisiblePosition);
            }
        }
    }

    protected void bindViews(View rootView, int layoutId, int recyclerViewId, int titleId) {
        refreshLayout = rootView.findViewById(layoutId);
        recyclerView = rootView.findViewById(recyclerViewId);
        titleBar = rootView.findViewById(titleId);
        // The category container id is fixed rather than passed in; if the layout lacks it,
        // categoryContainer stays null and the show methods skip it.
        categoryContainerId = R.id.container_category_list;
        categoryContainer = rootView.findViewById(R.id.container_category_list);
    }

    /**
     * Asks for the page rows with a global "get_rec_data" broadcast that carries volleyTag, so the
     * reply can come back as "return_page_data" plus this tag; the three flags travel in the
     * intent and are read back from the reply.
     */
    protected void requestPageData(boolean isGetDbData, boolean resetPosition, boolean resetRecyclerPosition) {
        if (!dataRequested) {
            dataRequested = true;
            // 请求页面数据
            Intent intent = new Intent("get_rec_data");
            intent.putExtra("WHETHER_GET_DB_DATA", isGetDbData);
            intent.putExtra("WHETHER_CLEAR_PAGER_POSITION", resetPosition);
            intent.putExtra("WHETHER_SCROLL_RV", resetRecyclerPosition);
            intent.putExtra("PAGE_DATA_PAGE_VOLLEY_TAG", volleyTag);
            intent.putExtra("PAGE_DATA_ID", pageId);
            intent.putExtra("CHANNEL_APP_ID", appId);
            intent.putExtra("CHANNEL_ORG_ID", channelOrgId);
            intent.putExtra("CHANNEL_ORG_PAGE", isOrgPage);
            LocalBroadcastManager.getInstance(BaseApplication.instance).sendBroadcast(intent);
        }
    }

    class PageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;

            if (action.equals("has_get_book_detail") ||
                    action.equals("update_item_success") ||
                    action.equals("update_item_list_success") ||
                    action.equals("quit_service_activity")) {

                // A list update about this same page is ignored; for example, with pageId 3 an
                // extra of 3 returns, while 5 or a missing extra (-1) triggers a reload.
                if (action.equals("update_item_list_success") &&
                        intent.getIntExtra("PAGE_DATA_ID", -1) == pageId) {
                    return;
                }
                requestPageData(true, false, false);
            } else if (action.equals("page_data_success" + volleyTag)) {
                // Fresh network data is shown from the top: the saved index is reset to 0 and both
                // reset flags are set.
                saveRvPosition(0);
                requestPageData(true, true, true);

                LocalBroadcast.notifyPageLoaded();
            } else if (action.equals("page_data_fail" + volleyTag)) {
                showError();
            } else if (action.equals("return_page_data" + volleyTag)) {
                onReturnPageData(intent);
            } else if (action.equals("global_login_notify") || action.equals("logout_success")) {
                reloadPageData();
            } else if (action.contentEquals("app_get_app_info_success" + volleyTag)) {
                onAppInfoReady();
            }
        }
    }

    protected abstract void onAppInfoReady();

    private void reloadPageData() {
        // 重新获取数据
        saveRvPosition(0);
        requestPageData(true, true, true);
    }

    /**
     * Clears dataRequested first so later triggers can send new requests, then reads the scroll
     * and page-number flags that travelled through the request.
     */
    private void onReturnPageData(Intent intent) {
        boolean resetPosition = false;
        boolean resetRecyclerPosition = false;
        dataRequested = false;

        // 是否清除页码
        boolean isClearPageNumber = intent.getBooleanExtra("WHETHER_CLEAR_PAGER_POSITION", false);
        // 是否滚动列表
        resetRecyclerPosition = intent.getBooleanExtra("WHETHER_SCROLL_RV", false);

        ArrayList<Channel> channelList = host.getCachedPages(pageId, channelOrgId);
        // An empty list stands in for null so the emptiness checks below and setBooks need no null
        // handling.
        if (channelList == null) channelList = new ArrayList<>();

        finishRefresh();

        // The count is taken before the new rows are bound, so when nothing was shown yet the
        // reply's scroll flag is ignored; a restored resetRvPosition can still scroll.
        if (adapter.getRealCount() == 0) {
            resetRecyclerPosition = false;
        }

        if (!channelList.isEmpty()) {
            Channel channel = channelList.get(0);
            setLastPosition(channel.sourceType);
            updateSearchButton(lastPosition);

            // A first channel of type 43 switches the page to the category child view instead of
            // the list.
            if (channel.type == 43) {
                resetPosition = true;
            }
        }

        // Order matters: handlePageResult may clear channelList, so a category page then leaves
        // the journal flags false and binds an empty list.
        handlePageResult(channelList, resetPosition, isClearPageNumber);
        checkJournalState(channelList);
        onDataRendered();

        // Playback is stopped before the rows behind the player are replaced.
        PlayerController.stop();

        adapter.setBooks(channelList, isClearPageNumber);

        // Scrolls when the reply asked for it or when saved state did; consumeRvPosition clears
        // the saved-state flag so a restored position is applied only once.
        if (resetRecyclerPosition || this.resetRvPosition) {
            int rvPosition = consumeRvPosition();
            // Posted so the jump happens after the adapter has taken the new rows.
            recyclerView.post(() -> scrollToPosition(rvPosition));
        }

        onPageCreated();
    }

    private void scrollToPosition(int rvPosition) {
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(rvPosition, 0);
        }
    }

    protected abstract void onPageCreated();

    private void onDataRendered() {
    }

    /**
     * Hides the list and shows the category container, adding CategoryChannelFragment once under
     * its tag; an existing one only gets the new channel when update is true.
     * commitAllowingStateLoss lets this run from a broadcast after state is saved.
     */
    protected void showCategoryChannel(Channel channel, boolean update) {
        if (categoryContainer != null && categoryContainer.getVisibility() != View.VISIBLE) {
            categoryContainer.setVisibility(View.VISIBLE);
        }
        if (recyclerView != null && recyclerView.getVisibility() != View.GONE) {
            recyclerView.setVisibility(View.GONE);
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(CategoryChannelFragment.TAG);
        if (fragment == null) {
            fragment = CategoryChannelFragment.newInstance(channel);
            fragmentManager.beginTransaction()
                    .add(categoryContainerId, fragment, CategoryChannelFragment.TAG)
                    .commitAllowingStateLoss();
        } else if (update) {
            ((CategoryChannelFragment) fragment).updateChannel(channel);
        }
    }

    /**
     * Reverses showCategoryChannel: removes any category child and brings the list back.
     */
    private void showCategoryList() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(CategoryChannelFragment.TAG);
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }

        if (categoryContainer != null && categoryContainer.getVisibility() != View.GONE) {
            categoryContainer.setVisibility(View.GONE);
        }
        if (recyclerView != null && recyclerView.getVisibility() != View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On the category path the first channel moves into the child fragment and the list is
     * emptied, so the adapter binds no rows; the page-number flag decides whether an existing
     * child is updated.
     */
    private void handlePageResult(ArrayList<Channel> channelList, boolean showCategoryPage, boolean isClearPageNumber) {
        if (showCategoryPage) {
            Channel channel = channelList.get(0);
            channelList.clear();
            this.showCategoryChannel(channel, isClearPageNumber);
        } else {
            showCategoryList();
        }
    }

    private void setLastPosition(int sourceType) {
        lastPosition = sourceType;
    }

    /**
     * Marks a journal when the first channel has type 15, and journal-with-series when its last
     * series, or else its first series among several, has type 14. For example, series types [14,
     * 2]: the last is 2, the size is 2, the first is 14, so the result is true; a single [2] gives
     * false.
     */
    private void checkJournalState(ArrayList<Channel> channelList) {
        journalWithSeries = false;
        journal = false;

        if (channelList.isEmpty()) return;

        Channel channel = channelList.get(0);
        if (channel.type != 15) return;

        journal = true;

        // seriesList is expected to be non-null here; null entries inside it are skipped.
        if (channel.seriesList.isEmpty()) return;

        Series lastSeries = channel.seriesList.get(channel.seriesList.size() - 1);
        if (lastSeries != null && lastSeries.seriesType == 14) {
            journalWithSeries = true;
            return;
        }

        // With one series, first and last are the same entry, already checked.
        if (channel.seriesList.size() <= 1) return;

        Series firstSeries = channel.seriesList.get(0);
        if (firstSeries != null && firstSeries.seriesType == 14) {
            journalWithSeries = true;
        }
    }

    /**
     * Must be called before setupRecyclerView, which passes pageId to createAdapter, and before
     * any data request; pageId 1 and 3 are the pages whose onPageSelected updates journalLastPage.
     */
    protected void setPageParams(int pageId, int pageType, int appId, int channelOrgId, int sourceType) {
        setLastPosition(sourceType);

        this.pageId = pageId;
        this.pageType = pageType;

        this.appId = appId;
        this.channelOrgId = channelOrgId;

        this.isSeriesPage = pageId == 1;
        this.isJournalPage = pageId == 3;
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void setupListeners(View rootView) {
        // Only pull-to-refresh is active; load-more is turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(this::onRefresh);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(
                        recyclerView,
                        dx,
                        dy);

                if (layoutManager == null) {
                    return;
                }

                // This is -1 when no item is fully visible; saveRvPosition ignores negatives, so
                // the last valid index is kept.
                int lastCompletelyVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();

                saveRvPosition(lastCompletelyVisibleItem);

                // Checked on every scroll event so inline video stops once its row leaves the
                // screen.
                pausePlayerIfOffscreen();

            }
        });

        titleBar.setTitleClickListener(new TitleClickListener() {
            @Override
            public void onBackClick() {
                PageListFragment.this.onBackClick();
            }

            @Override
            public void onHomeClick() {
                PageListFragment.this.onHomeClick();
            }

            @Override
            public void onPlayTitle() {
                host.onPlayTitle();
            }

            @Override
            public void onSearchClick() {
                // The title bar search passes a null key, unlike onSearchClick calls that supply
                // one.
                PageListFragment.this.onSearchClick(null);
            }

            @Override
            public void onMenuClick() {
                PageListFragment.this.onMenuClick();
            }
        });
        rootView.setOnTouchListener((v, event) -> consumeTouch(v, event));
    }

    /**
     * Raises the application-wide refreshing flag, which finishRefresh lowers on both reply and
     * error; pageType -2 goes to loadInitialPage, which is empty here, and other types use
     * refreshPage(false).
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        BaseApplication.instance.refreshing = true;
        if (pageType == -2) {
            loadInitialPage();
        } else {
            refreshPage(false);
        }

        ExpiryRules.updateExpiry(volleyTag, volleyTag);
    }

    protected void loadInitialPage() {
    }

    private void finishRefresh() {
        BaseApplication.instance.refreshing = false;
        refreshLayout.finishRefresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback is only released on stop when no network is active.
        if (!NetworkUtil.isActive()) {
            releasePlayerIfVisible();
            PlayerController.stop();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("KEY_FRAG_VOLLEY_TAG", volleyTag);
        outState.putBoolean("KEY_JOURNAL_WITH_SERIES", journalWithSeries);
        outState.putBoolean("KEY_JOURNAL_LAST_PAGE", journalLastPage);
        outState.putBoolean("KEY_JOURNAL", journal);

        // Stored under volleyTag, which is itself saved above, so loadPositionMap finds the same
        // map after recreation.
        host.savePositionMap(volleyTag, positionMap);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.onPause();
        }
    }

    /**
     * Requires bindViews, setPageParams and loadPositionMap to have run, since it uses the views,
     * pageId and positionMap; pageId is passed as the adapter type.
     */
    protected void setupRecyclerView() {
        adapter = createAdapter(pageId);

        recyclerView.setItemAnimator(new PageItemAnimator());
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Applies the lastPosition set by setPageParams to the title bar.
        updateSearchButton(lastPosition);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.onResume();
        }
    }

    @Override
    public void onPageSelected(int tag, boolean last) {
        if (isSeriesPage || isJournalPage) {
            journalLastPage = last;
        }
    }

    /**
     * Network work runs on the application executor; with no network available, showError runs at
     * once and posts the error handling to the UI thread.
     */
    protected void loadPage(final boolean showLoading, int loadMode) {
        if (ApiClient.isNetworkAvailable())
            BaseApplication.instance.executor.execute(() -> loadDataInBackground(showLoading, loadMode));
        else
            showError();
    }

    private void loadDataInBackground(boolean showLoading, int loadMode) {
        if (isOrgPage) {
            // Posted from the background thread with the inverted showLoading flag.
            EventBus.getDefault().post(new PageLoadingEvent(!showLoading));
        }
        loadPageData(showLoading, loadMode);
    }

    private void updateSearchButton(int sourceType) {
        // Only ever enables the button; -1 leaves it as it is.
        if (sourceType != -1) {
            titleBar.setBtnSearchClickable(true);
        }
    }

    protected void refreshPage(boolean showLoading) {
        // The app id constant is passed through as the load mode.
        loadPage(showLoading, AppConfig.APP_ID);
    }

    /**
     * Runs on the executor thread; the database connection is only used for the shouldRequest
     * checks and is released in finally on every path, including exceptions.
     */
    private void loadPageData(final boolean showLoading, int loadMode) {
        DbConnection connection = DbManager.getInstance().getConnection();
        try {
            // A refresh without a loading indicator always requests; otherwise ApiClient decides,
            // by page for pageType -2 and by channel for other types.
            boolean loadRequired = pageType == -2 ?
                    !showLoading || ApiClient.shouldRequestPage(connection, pageType, pageId, loadMode) :
                    !showLoading || ApiClient.shouldRequestChannel(connection, pageType);

            if (loadRequired) {
                String key;
                // Special load modes key the request by pageId alone; others by site and page,
                // e.g. siteId 12 and pageId 3 give "12,3".
                if (AppConfig.isSpecialType(loadMode)) {
                    key = String.valueOf(pageId);
                } else {
                    key = BaseApplication.instance.appInfo.siteId + "," + pageId;
                }
                ApiClient.requestPage(volleyTag, key, loadMode, new ApiCallback() {
                    @Override
                    public void onSuccess(String response, Map<String, String> headers) {
                        // The parsed result is routed with this page's volleyTag, pageType, pageId
                        // and channelOrgId.
                        PageDataLoader.getInstance().loadPageAsync(response, pageType, pageId, loadMode, volleyTag, channelOrgId);
                    }

                    @Override
                    public void onError(Throwable error) {
                        showError();
                    }

                }, channelOrgId, orgPageKey);
            }
        } catch (Exception e) {
            showError();
            ErrorLogger.logError(e);
        } finally {
            DbManager.getInstance().releaseConnection();
        }
    }

    private void showError() {
        // May be called off the UI thread, so onLoadError is posted there. Skipped when getActivity()
        // returns null.
        if (getActivity() != null)
            getActivity().runOnUiThread(PageListFragment.this::onLoadError);
    }

    /**
     * Clears the host's page data and stops the refresh indicator, the same end state a reply
     * reaches through finishRefresh.
     */
    private void onLoadError() {
        host.clearPageData();
        finishRefresh();
    }

    protected abstract GridBookSetAdapter createAdapter(int type);

    /**
     * Falls back to an empty map when the host has none for this tag, e.g. on first creation.
     */
    protected void loadPositionMap() {
        positionMap = host.getPositionMap(volleyTag);
        if (positionMap == null) {
            positionMap = new SparseIntArray();
        }
    }

    @Override
    public void onPositionSaved(int position, int tag) {
        // positionMap must already be loaded; this is the adapter's callback for saving a row
        // position.
        positionMap.put(tag, position);
    }

    @Override
    public void onDetach() {
        // Cleared so no callback reaches a detached activity; code that runs after this and uses
        // host would fail.
        host = null;
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Undoes the receiver and EventBus registrations from onCreate, cancels requests filed
        // under volleyTag, then lets the adapter release its resources.
        LocalBroadcast.unregister(pageReceiver);
        EventBus.getDefault().unregister(this);
        BaseApplication.instance.cancelRequests(volleyTag);
        if (adapter != null) {
            adapter.onDestroy();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(IntPair intPair) {
        // 重新获取数据
        reloadPageData();
    }

    /**
     * 退出查看界面后重新获取数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitViewer(QuitViewerEvent event) {
        // Keeps page number and scroll position, so the user returns to the same place.
        requestPageData(true, false, false);
    }

    /**
     * Acts only when a play position is set and the playing cell's JSON tag says it belongs to
     * this page's column. The row's view tag holds the video view, which counts as on screen when
     * its bottom, measured below the status bar, is not above 0 and its top is not below the
     * screen height. For example, with a 60 px status bar, top -300 and height 200 give -160, so
     * playback stops; a row not laid out stops only the global controller.
     */
    private void pausePlayerIfOffscreen() {
        if (PlayerManager.getInstance().getPlayPosition() >= 0) {
            int playingPosition = PlayerManager.getInstance().getPlayPosition();
            String playingTag = PlayerManager.getInstance().getPlayTag();

            if (!TextUtils.isEmpty(playingTag) && JsonUtil.fromJson(playingTag, GridCell.class).isInColumn(pageId)) {
                //播放的视频属于当前页面
                View targetView = layoutManager.findViewByPosition(playingPosition);
                if (targetView != null) {
                    Object tag = targetView.getTag();
                    if (tag != null) {
                        View videoView = (View) tag;
                        int[] location = new int[2];
                        AgeUtil.getViewLocation(videoView, location, PageListFragment.this.getActivity());

                        int statusBarHeight = ScreenUtil.getStatusBarHeight();

                        int screenHeight = TagProvider.getScreenHeight();

                        int height = videoView.getHeight();
                        //计算videoview在不在屏幕内
                        boolean inScreen = (location[1] - statusBarHeight) + height >= 0 && location[1] <= screenHeight;
                        //不在屏幕内，停止视频
                        if (!inScreen) {
                            PlayerController.stop();

                            // The row holding the video is assumed to use a PlayerViewHolder.
                            PlayerViewHolder playerViewHolder = (PlayerViewHolder) recyclerView.getChildViewHolder(targetView);
                            playerViewHolder.stop();
                        }
                    }
                } else {
                    PlayerController.stop();
                }

            }
        }
    }

    /**
     * 停止播放
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shouldStopVideoAndRemoveView(VideoStopEvent event) {
        releasePlayerIfVisible();
    }

    /**
     * Stops this page's playing cell whether or not it is on screen; called for VideoStopEvent and
     * from onStop when no network is active.
     */
    protected void releasePlayerIfVisible() {
        if (PlayerManager.getInstance().getPlayPosition() >= 0) {
            int playingPosition = PlayerManager.getInstance().getPlayPosition();
            String playingTag = PlayerManager.getInstance().getPlayTag();

            if (TextUtils.isEmpty(playingTag) || !JsonUtil.fromJson(playingTag, GridCell.class).isInColumn(pageId)) {
                return;
            }

            View targetView = layoutManager.findViewByPosition(playingPosition);
            PlayerController.stop();
            if (targetView != null) {
                PlayerViewHolder playerViewHolder = (PlayerViewHolder) recyclerView.getChildViewHolder(targetView);
                playerViewHolder.stop();
            }
        }
    }
}
