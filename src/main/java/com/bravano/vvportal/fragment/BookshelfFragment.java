/*
 * Shows the user's bookshelf as a grid with a full-width header cover or, when learn mode is on, a
 * pull-to-refresh list of trainings, and keeps whichever is showing in step with app-wide events.
 * learnMode is computed by isLearnModeOn in onCreate and again on login, logout and learn-state
 * events; updateLayoutMode then picks the visible list and initAdapters creates the matching
 * adapter once. Shelf reloads are requested through the BS_GET_DATA local broadcast, and
 * handleReturnData fills the grid from a RequestPayload event and schedules the header cover from
 * the first book. BookshelfReceiver turns shelf, download, payment and login broadcasts into
 * adapter updates or reloads. The header's last book id and bitmap survive recreation through the
 * saved bundle and the activity's data fragment.
 */
package com.bravano.vvportal.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.touchv.a4AECy2.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.activity.BookStoreActivity;
import com.bravano.vvportal.recyclerview.viewholder.BookShelfBookHolder;
import com.bravano.vvportal.recyclerview.viewholder.BookShelfHeaderHolder;
import com.bravano.vvportal.training.datasource.UserGradeTrainingWithLessons;
import com.bravano.vvportal.training.datasource.UserGradeWithTrainingsAndLessons;
import com.bravano.vvportal.training.LearnAdapter;
import com.bravano.vvportal.training.LearnViewModel;

import app.adapter.BookShelfAdapter;

import animator.BookShelfItemAnimator;

import base.BaseFragment;

import app.payload.RequestPayload;

import device.AppContextHolder;

import download.BookZipErrorEvent;

import event.CourseViewerQuitEvent;
import event.LearnStateEvent;
import event.QuitViewerEvent;

import util.ShareTextFormatter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import image.CoverUrlBuilder;
import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;


import app.loader.BookshelfWorker;
import app.loader.ContentService;

import app.data.Announcement;
import app.data.ItemState;
import app.data.Book;
import app.data.Series;
import app.data.Book2;
import app.data.BookInfo2;

import app.parser.ApiClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.stats.ReadingStatsManager;

import util.LocalBroadcast;
import util.UrlUtils;

public class BookshelfFragment extends BaseFragment implements BookShelfBookHolder.Listener, BookShelfHeaderHolder.HeaderListener, View.OnTouchListener {

    private Unbinder unbinder;
    private int spanCount;
    private String volleyTag;
    private BookStoreActivity bookStoreActivity;
    private BookshelfReceiver shelfReceiver;
    private BookShelfAdapter shelfAdapter;
    private LearnAdapter learnAdapter;
    /**
     * Forces the next showFirstCover to load a cover even when the first book's id equals
     * lastRecordId.
     */
    private boolean needReload;

    private boolean initialized;

    /**
     * Id of the book whose cover the header shows; -1 means none, which no book id is expected to
     * match.
     */
    private int lastRecordId;

    private Handler delayHandler;
    private Handler uiHandler;
    private Handler callbackHandler;

    /**
     * Last cover bitmap shown, handed to the activity's data fragment in onSaveInstanceState.
     */
    private Bitmap cachedCover;

    @BindView(R.id.rv_book_shelf)
    RecyclerView rv;
    @BindView(R.id.rv_book_shelf_learn)
    RecyclerView rvLearn;
    @BindView(R.id.group_book_shelf_learn)
    SmartRefreshLayout groupLearn;
    @BindView(R.id.btn_learn_page_scan)
    View btnLearnScan;
    @BindView(R.id.btn_learn_page_classroom)
    View btnLearnClass;

    private boolean learnMode;

    private LearnViewModel learnViewModel;

    public static BookshelfFragment newInstance() {
        return new BookshelfFragment();
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it also runs while no view exists;
     * the download and purchase paths do nothing while shelfAdapter is null, and an action with no
     * case falls through the switch unchanged.
     */
    class BookshelfReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Read for every action but used only by the bs_success and bs_fail branches; an
            // absent extra gives -1, which matches none of 71, 72 or 73.
            int flag = intent.getIntExtra("KEY_WORKER_FLAG", -1);

            if (null == action) {
                return;
            }

            switch (action) {
                case "book_pay_success":
                case "series_pay_success":
                    int itemId = intent.getIntExtra("KEY_DETAIL_ITEM_ID", -1);
                    int itemType = intent.getIntExtra("KEY_DETAIL_ITEM_TYPE", -1);
                    Book goods = (Book) intent.getSerializableExtra("KEY_DETAIL_PERIOD_GOODS");

                    // A purchase broadcast missing either the item id or the type is ignored; the
                    // goods extra is passed on even when it is null.
                    if (itemId != -1 && itemType != -1) {
                        onPurchaseResult(itemId, itemType, goods);
                    }
                    break;
                case "bs_success":
                    onShelfSuccess(intent, flag);
                    break;
                case "logout_success":
                    resetAfterLogout();
                    break;
                case "bs_fail":
                    onShelfFail(flag);
                    break;
                case "clear_cache_success":
                    reloadBookShelfData(true);
                    break;
                case "has_got_purchase":
                    reloadBookShelfData(false);
                    break;
                case "add_coll_to_bs":
                case "rec_refresh_data_to_bs":
                case "update_not_exist_item_success":
                    reloadBookShelfData(false);
                    break;
                case "update_item_success":
                    reloadBookShelfData(false);
                    break;
                case "download_wait":
                    bookDownloadWait(intent);
                    break;
                case "download_start":
                    bookDownloadStart(intent);
                    break;
                case "download_stop":
                    bookDownloadStop(intent);
                    break;
                case "download_error":
                    bookDownloadError(intent);
                    break;
                case "download_update_progress":
                    bookDownloadProgress(intent);
                    break;
                case "download_ok":
                    bookDownloadOK(intent);
                    break;
                case "global_login_notify":
                    updateLearnMode();
                    break;
            }
        }
    }

    /**
     * Relies on learnViewModel, which is only assigned in onActivityCreated.
     */
    private void refreshLearnData() {
        if (learnMode) {
            learnViewModel.reset();
        }
    }

    /**
     * Online, fetches shelf info and then runs refreshAfterBuy; offline, asks straight away for a
     * pull-up reread of the stored shelf.
     */
    private void reloadShelf() {
        if (ApiClient.isNetworkAvailable()) {
            BookshelfWorker.fetchBookshelfInfo(volleyTag, this::refreshAfterBuy);
        } else {
            reloadBookShelfData(true);
        }
    }

    /**
     * Each download handler reads its id from KEY_DOWNLOAD_ID; an absent id (-1) or a missing
     * adapter turns the handler into a no-op.
     */
    private void bookDownloadOK(Intent intent) {
        if (shelfAdapter != null) {
            int downloadId = intent.getIntExtra("KEY_DOWNLOAD_ID", -1);
            if (downloadId != -1) shelfAdapter.markCompleted(downloadId);
        }
    }

    private void bookDownloadStart(Intent intent) {
        if (shelfAdapter != null) {
            int downloadId = intent.getIntExtra("KEY_DOWNLOAD_ID", -1);
            if (downloadId != -1) shelfAdapter.markDownloading(downloadId);
        }
    }

    private void bookDownloadStop(Intent intent) {
        if (shelfAdapter != null) {
            int downloadId = intent.getIntExtra("KEY_DOWNLOAD_ID", -1);
            if (downloadId != -1) shelfAdapter.markPaused(downloadId);
        }
    }

    private void bookDownloadProgress(Intent intent) {
        if (shelfAdapter != null) {
            int downloadId = intent.getIntExtra("KEY_DOWNLOAD_ID", -1);
            // A progress broadcast without a value reports 0.
            int progress = intent.getIntExtra("KEY_DOWNLOAD_PROGRESS", 0);
            if (downloadId != -1) shelfAdapter.setDownloadProgress(downloadId, progress);
        }
    }

    private void bookDownloadWait(Intent intent) {
        if (shelfAdapter != null) {
            int downloadId = intent.getIntExtra("KEY_DOWNLOAD_ID", -1);
            if (downloadId != -1) shelfAdapter.markPaused(downloadId);
        }
    }

    private void bookDownloadError(Intent intent) {
        if (shelfAdapter != null) {
            int downloadId = intent.getIntExtra("KEY_DOWNLOAD_ID", -1);
            if (downloadId != -1) shelfAdapter.markFailed(downloadId);
        }
    }

    /**
     * All three conditions must hold. A visitor (user type 2, or no one signed in) never gets
     * learn mode, even with it enabled.
     */
    private boolean isLearnModeOn() {
        BaseApplication app = BaseApplication.instance;
        Announcement user = app.getCurrentUser();
        return user != null && !user.isTypeTwo() && app.settings.isLearnEnabled() && app.learnReady;
    }

    /**
     * Reached from global_login_notify and LearnStateEvent; in learn mode it loads trainings with
     * isPullUp true, otherwise it clears the header and grid and asks for fresh shelf data.
     */
    private void updateLearnMode() {
        learnMode = isLearnModeOn();
        updateLayoutMode();

        if (learnMode) {
            refreshLearnData();
            loadLearnData(true);
        } else {
            resetCover(true);
            // shelfAdapter exists here because updateLayoutMode has just run initAdapters in shelf
            // mode.
            shelfAdapter.clearAll();
            reloadBookShelfData(false);
        }
    }

    /**
     * Same as updateLearnMode except that learn data is loaded with isPullUp false through
     * loadLearn.
     */
    private void resetAfterLogout() {
        learnMode = isLearnModeOn();
        updateLayoutMode();

        if (learnMode) {
            refreshLearnData();
            loadLearn();
        } else {
            resetCover(true);
            shelfAdapter.clearAll();
            reloadBookShelfData(false);
        }
    }

    /**
     * Only sends the request; in learn mode nothing is sent.
     */
    private void reloadBookShelfData(boolean isPullUp) {
        if (!learnMode) {
            Intent itBS = new Intent("BS_GET_DATA");
            itBS.putExtra("KEY_BS_UPDATE_FLAG", isPullUp);
            LocalBroadcastManager.getInstance(BaseApplication.instance).sendBroadcast(itBS);
        }
    }

    /**
     * Returning false lets the Handler's own handleMessage run as well. Message 0 carries an
     * adapter position in obj and redraws that one item.
     */
    private boolean handleShelfMessage(Message msg) {
        if (!learnMode) {
            if (null == shelfAdapter) {
                return false;
            }

            switch (msg.what) {
                case 0:
                    int position = (int) msg.obj;
                    shelfAdapter.notifyItemChanged(position);
                    break;
            }
        }

        return false;
    }

    private void onPurchaseResult(int resId, int resType, Book buyInfo) {
        if (shelfAdapter != null) shelfAdapter.notifyItemStateChanged(resId, resType, buyInfo);
    }

    private void scheduleCover(ArrayList<Book2> bookShelfBooks) {
        // The cover is picked 300 ms later. Pending runs are removed in onStopLoading and onDestroy so
        // they cannot touch the adapter afterwards.
        if (null != shelfAdapter) delayHandler.postDelayed(() -> showFirstCover(bookShelfBooks), 300);
    }

    /**
     * Takes the bitmap that onSaveInstanceState left with the data fragment, clears it there so it
     * is applied once, and keeps it in cachedCover so a further save stores it again.
     */
    private void restoreCover() {
        if (!learnMode) {
            Bitmap cover = bookStoreActivity.getDataFragment().getShelfCover();
            if (cover != null) {
                cachedCover = cover;
                // Posted because the call comes from onCreateView before updateLayoutMode has
                // created shelfAdapter; the post runs after onCreateView returns.
                delayHandler.post(() -> applyCover(cover));
                bookStoreActivity.getDataFragment().clearShelfCover();
            }
        }
    }

    private void restoreState(Bundle savedInstanceState) {
        // With no saved state, lastRecordId keeps the -1 that onCreate set just before this call.
        if (null != savedInstanceState) lastRecordId = savedInstanceState.getInt("KEY_LAST_RECORD");
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bookshelf, container, false);

        unbinder = ButterKnife.bind(this, v);

        if (null != savedInstanceState) restoreCover();

        // Makes the first cover pick after view creation load even when the restored lastRecordId
        // matches the first book.
        needReload = true;

        // After recreation, no reload is requested here.
        if (savedInstanceState == null) {
            reloadBookShelfData(false);
        }

        // Uses the learnMode computed in onCreate, so the right list is shown and built before the
        // first data arrives.
        updateLayoutMode();

        // Touches that no child consumes stop at this root instead of reaching views beneath the
        // fragment.
        v.setOnTouchListener((view, event) -> true);

        return v;
    }

    /**
     * A null book clears the header. Otherwise the cover is fetched asynchronously and cached in
     * cachedCover on success, while cancel and error clear the header; the callbacks recheck
     * shelfAdapter because they run later.
     */
    private void loadCover(Book2 bookShelfBook) {
        if (null == bookShelfBook) {
            shelfAdapter.updateHeaderCover(null, false);
            return;
        }
        String url = CoverUrlBuilder.getCoverUrl(bookShelfBook);

        ImageLoader.load(url, UrlUtils.toFileName(url), true, null, 30, 4, null, new ImageLoader.LoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                cachedCover = bitmap;
                if (shelfAdapter != null) shelfAdapter.updateHeaderCover(bitmap, false);
            }

            @Override
            public void onCancel() {
                if (shelfAdapter != null) shelfAdapter.updateHeaderCover(null, false);
            }

            @Override
            public void onError() {
                if (shelfAdapter != null) shelfAdapter.updateHeaderCover(null, false);
            }

            @Override
            public void onPreview(Bitmap bitmap) {
            }
        });
    }

    /**
     * Each adapter is built at most once, only while its mode is active, so switching modes back
     * and forth keeps the existing adapter and its layout manager.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initAdapters() {
        groupLearn.setEnableLoadMore(false);

        if (learnMode) {
            if (learnAdapter == null) {
                rvLearn.setHasFixedSize(true);
                rvLearn.setLayoutManager(new LinearLayoutManager(getContext()));
                learnAdapter = new LearnAdapter(null, getActivity(), true);
                rvLearn.setAdapter(learnAdapter);

                groupLearn.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        learnViewModel.loadTrainings(true);
                    }
                });
            }
        } else {
            if (null == shelfAdapter) {
                rv.setHasFixedSize(true);
                BookShelfItemAnimator bookShelfItemAnimator = new BookShelfItemAnimator();
                rv.setItemAnimator(bookShelfItemAnimator);
                shelfAdapter = new BookShelfAdapter(bookStoreActivity, uiHandler, callbackHandler, this, this);
                // Three columns on a phone, four on a tablet and six on a large tablet.
                spanCount = 3;

                if (AppContextHolder.isTablet()) {
                    spanCount = AppContextHolder.isLargeTablet() ? 6 : 4;
                }

                GridLayoutManager gridLayoutManager = new GridLayoutManager(bookStoreActivity, spanCount);
                // With spanCount 4, an item of view type 0 fills all 4 columns and every book cell
                // takes 1, so books run four per row under it.
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // the header row takes the full width
                        if (shelfAdapter.getItemViewType(position) == 0) {
                            return spanCount;
                        }
                        return 1;
                    }
                });

                rv.setLayoutManager(gridLayoutManager);
                rv.setAdapter(shelfAdapter);
                // Each touch on the grid first tries to close an open item through onTouch.
                rv.setOnTouchListener(this);
            }
        }
    }

    /**
     * Pull-to-refresh is enabled only with the learn list, so the hidden layout cannot start a
     * refresh.
     */
    private void updateLayoutMode() {
        if (learnMode) {
            groupLearn.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
            groupLearn.setEnableRefresh(true);
        } else {
            groupLearn.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
            groupLearn.setEnableRefresh(false);
        }

        initAdapters();
    }

    private void loadLearnData(boolean isPullUp) {
        if (learnMode) {
            learnViewModel.loadTrainings(isPullUp);
            // Dropping earlier observers first means repeated calls leave a single observer, so
            // onLearnListLoaded runs once per change.
            learnViewModel.getTrainings().removeObservers(getViewLifecycleOwner());
            learnViewModel.getTrainings().observe(getViewLifecycleOwner(), this::onLearnListLoaded);
        }
    }

    private void onLearnListLoaded(List<UserGradeTrainingWithLessons> data) {
        // Ends any pull-to-refresh animation that is running, whichever way the load was started.
        groupLearn.finishRefresh();
        // Grades are read from the view model's current value, not observed, so they are only as
        // fresh as the moment the trainings arrive.
        List<UserGradeWithTrainingsAndLessons> grades = learnViewModel.getGrades().getValue();
        learnAdapter.setNewData(data);
        learnAdapter.setGrades(grades);
    }

    /**
     * Example: needReload false, lastRecordId 8 and a first book with id 8 do nothing; a first
     * book with id 9 and a cover URL loads its cover and sets lastRecordId to 9; without a URL,
     * resetCover(false) sets lastRecordId -1 and needReload true, so the next call tries again.
     */
    private void showFirstCover(ArrayList<Book2> bookShelfBooks) {
        if (null != bookShelfBooks && !bookShelfBooks.isEmpty()) {
            Book2 bookShelfBook = bookShelfBooks.get(0);

            if (needReload || lastRecordId != bookShelfBook.id) {
                if (!TextUtils.isEmpty(bookShelfBook.coverUrl)) {
                    needReload = false;
                    lastRecordId = bookShelfBook.id;
                    loadCover(bookShelfBook);
                } else {
                    resetCover(false);
                }
            }
        } else {
            resetCover(true);
        }
    }

    /**
     * Resetting lastRecordId and needReload makes the next showFirstCover load unconditionally.
     * The header is skipped in learn mode, where initAdapters never builds shelfAdapter.
     */
    private void resetCover(boolean needShowCover) {
        lastRecordId = -1;
        needReload = true;
        // Dropped so that onSaveInstanceState has no stale bitmap to stash.
        cachedCover = null;
        if (!learnMode) shelfAdapter.updateHeaderCover(null, needShowCover);
    }

    /**
     * Only reached from restoreCover's post.
     */
    private void applyCover(Bitmap bitmap) {
        shelfAdapter.updateHeaderCover(bitmap, false);
    }


    /**
     * Callback from fetchBookshelfInfo: refreshes the user's state in the activity, then rereads
     * the shelf.
     */
    private void refreshAfterBuy() {
        bookStoreActivity.refreshUserState();
        reloadBookShelfData(true);
    }

    private void loadLearn() {
        loadLearnData(false);
    }

    /**
     * Runs on the executor thread from loadShelfAsync. Online, it syncs series against the current
     * items and then runs reloadShelf; offline, reloadShelf also finds no network and falls back
     * to a local reread.
     */
    private void loadBookShelfData() {
        if (ApiClient.isNetworkAvailable()) {
            BookshelfWorker.syncSeriesAsync(volleyTag, this::reloadShelf, shelfAdapter.getItems());
        } else {
            reloadShelf();
        }
    }

    private void onShelfSuccess(Intent it, int op) {
        // 72 is the flag onItemDelete sends. On success, the deleted item is removed locally and
        // the header cover is re-picked from the remaining books. 71 is the fetched shelf info,
        // now stored: the shelf is read again.
        if (op == 73) {
            reloadShelf();
        } else if (op == 71) {
            reloadBookShelfData(true);
        } else if (op == 72) {
            bookStoreActivity.showToast(R.string.sts_19027);
            int deleteItemId = it.getIntExtra("KEY_BOOKSHELF_ITEM_ID", -1);
            int deleteItemType = it.getIntExtra("KEY_BOOKSHELF_TYPE", -1);

            if (deleteItemId != -1 && deleteItemType != -1) {
                // removeBook returns the remaining books, or null, in which case the header cover
                // is left as it is.
                ArrayList<Book2> books = shelfAdapter.removeBook(deleteItemId, deleteItemType);
                if (null != books) scheduleCover(books);
            }
        }
    }

    /**
     * Failures under 73 and 71 take the same path as success, so each step is simply run again; a
     * failed delete only shows a toast and leaves the item in place.
     */
    private void onShelfFail(int op) {
        if (op == 73) {
            reloadShelf();
        } else if (op == 71) {
            reloadBookShelfData(true);
        } else if (op == 72) {
            bookStoreActivity.showToast(R.string.sts_19028);
        }
    }

    /**
     * The filter lists the same 18 actions that the receiver's switch handles; an action left out
     * here never reaches the receiver, even when the switch has a case for it.
     */
    private void registerShelfReceiver() {
        shelfReceiver = new BookshelfReceiver();

        IntentFilter itFilter = new IntentFilter();
        itFilter.addAction("bs_success");
        itFilter.addAction("bs_fail");
        itFilter.addAction("download_wait");
        itFilter.addAction("download_start");
        itFilter.addAction("download_stop");
        itFilter.addAction("download_update_progress");
        itFilter.addAction("download_ok");
        itFilter.addAction("download_error");
        itFilter.addAction("global_login_notify");
        itFilter.addAction("logout_success");
        itFilter.addAction("has_got_purchase");
        itFilter.addAction("add_coll_to_bs");
        itFilter.addAction("rec_refresh_data_to_bs");
        itFilter.addAction("update_not_exist_item_success");
        itFilter.addAction("update_item_success");
        itFilter.addAction("clear_cache_success");
        itFilter.addAction("book_pay_success");
        itFilter.addAction("series_pay_success");

        LocalBroadcast.register(shelfReceiver, itFilter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tag carries the class name and creation time and is restored after recreation, so
        // cancelRequests still matches requests queued under the old instance.
        volleyTag = (savedInstanceState == null) ? getClass().getSimpleName() + System.currentTimeMillis() : savedInstanceState.getString("KEY_FRAG_VOLLEY_TAG");
        lastRecordId = -1;
        registerShelfReceiver();
        restoreState(savedInstanceState);
        // The no-argument Handlers bind to the looper of the thread calling onCreate. uiHandler
        // and callbackHandler go to the adapter, and callbackHandler routes its messages to
        // handleShelfMessage.
        uiHandler = new Handler();
        delayHandler = new Handler();
        callbackHandler = new Handler(this::handleShelfMessage);
        // Computed before any view exists so that onCreateView can choose the layout.
        learnMode = isLearnModeOn();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onAttachContext(Context activity) {
        // The host must be a BookStoreActivity, or this cast throws; onDetach sets the reference
        // back to null.
        bookStoreActivity = (BookStoreActivity) getActivity();
    }

    @Override
    public void onStopLoading() {
        // Cancels this fragment's network requests and drops pending cover picks, leaving the
        // receiver and the other handlers in place.
        BaseApplication.instance.cancelRequests(volleyTag);
        delayHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bookStoreActivity.setBookshelfFragment(this);
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        // Scoped to the activity, so this fragment shares the LearnViewModel instance with
        // anything else in that activity that asks for it.
        learnViewModel = new ViewModelProvider(activity).get(LearnViewModel.class);
        // Does nothing unless learn mode is on.
        loadLearn();
    }

    @Override
    public void onShelfRefresh(boolean isReset, int resId, boolean isSeries) {
        // Only the first refresh after creation forces a cover reload.
        if (!initialized) {
            needReload = true;
            initialized = true;
        }

        if (!learnMode) {
            // A reset with a real resource id also opens that series.
            if (isReset && resId != -1) bookStoreActivity.openSeries(resId, isSeries);
            loadShelfAsync();
        }
    }

    private void loadShelfAsync() {
        if (!learnMode) {
            // The sync runs off the main thread on the application's executor.
            BaseApplication.instance.executor.execute(this::loadBookShelfData);
        }
    }

    @Override
    public void onDestroy() {
        // Cleans up everything onCreate set up: requests under the tag, the receiver, all three
        // handlers' queues and the EventBus registration.
        BaseApplication.instance.cancelRequests(volleyTag);
        LocalBroadcast.unregister(shelfReceiver);
        uiHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
        callbackHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Nulls the bound view fields, while the adapters and handlers stay until onDestroy.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * After either viewer closes, the header cover is reloaded even if the first book is
     * unchanged.
     */
    private void onPlayerQuit() {
        needReload = true;
        reloadBookShelfData(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleReturnData(RequestPayload event) {
        BookShelfAdapter adapter = shelfAdapter;
        if (adapter != null) {
            ArrayList<ItemState> items = event.headers;
            ArrayList<Book2> books = event.cookies;
            adapter.setItems(items, books);
            scheduleCover(books);
            shelfAdapter.closeOpenItem();
        }
    }

    // 退出阅读器
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitViewer(QuitViewerEvent event) {
        onPlayerQuit();
    }

    // 课程阅读器退出
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseViewerQuit(CourseViewerQuitEvent event) {
        onPlayerQuit();
    }

    // 文件解压出错
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookZipError(BookZipErrorEvent event) {
        reloadBookShelfData(false);
    }

    // 学习状态变更
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLearnStateChange(LearnStateEvent event) {
        updateLearnMode();
    }

    /**
     * count selects the action: 3 opens the detail page, 2 prompts login, 4 opens a preview and
     * any other value opens the item.
     */
    @Override
    public void onItemMenuClick(View view, int position, ItemState state, int count) {
        if (count == 3) {
            bookStoreActivity.openDetail(state.target, "");
        } else if (count == 2) {
            bookStoreActivity.promptLogin();
        } else if (count == 4) {
            ReadingStatsManager.openItemPreview(state);
        } else {
            ReadingStatsManager.openItem(state);
        }
    }

    @Override
    public void onItemDelete(View view, int position, ItemState state) {
        if (BaseApplication.instance.getCurrentUser() != null) {
            BookshelfWorker.queryItemAsync(72, state.target.id, state.type, BaseApplication.instance.getCurrentUser().level);
        }
    }

    /**
     * Opens the series and, if it reports newly added books, clears that flag on the shelf.
     */
    @Override
    public void onSeriesClick(View view, int position, ItemState state) {
        BookInfo2 target = state.target;
        int sid = target.id;

        bookStoreActivity.openSeries(sid, target.isHidden());

        if (((Series) state.target).addBookCount != 0) {
            shelfAdapter.resetBookFlag(sid);
        }
    }

    /**
     * The open type decides: 2 opens the book in the reader, 1 prompts login and anything else
     * shows the detail page.
     */
    @Override
    public void onBookClick(View view, int position, ItemState state) {
        Book2 book = (Book2) state.target;
        int type = ShareTextFormatter.getOpenType(book);

        if (type == 2) {
            ContentService.getInstance().openBook(bookStoreActivity, book);
        } else if (type == 1) {
            bookStoreActivity.promptLogin();
        } else {
            bookStoreActivity.openDetail(state.target, "");
        }
    }

    @Override
    public void onHeaderBookClick(Book2 book) {
        int type = ShareTextFormatter.getOpenType(book);

        if (type == 2) {
            ContentService.getInstance().openBook(bookStoreActivity, book);
        } else if (type == 1) {
            bookStoreActivity.promptLogin();
        } else {
            bookStoreActivity.openDetail(book, "");
        }
    }

    /**
     * Returning true when an open item was closed consumes the touch, so that touch neither
     * scrolls nor clicks.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        return shelfAdapter != null && shelfAdapter.closeOpenItem();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Read back by restoreState. The tag is read in onCreate.
        outState.putInt("KEY_LAST_RECORD", lastRecordId);
        outState.putString("KEY_FRAG_VOLLEY_TAG", volleyTag);

        // The bitmap goes to the activity's data fragment rather than the bundle, where
        // restoreCover picks it up.
        if (cachedCover != null) bookStoreActivity.getDataFragment().setShelfCover(cachedCover);
    }

    @Override
    public void onDetach() {
        bookStoreActivity = null;
        super.onDetach();
    }

    @OnClick(R.id.btn_learn_page_scan)
    public void onLearnScanClick() {
        bookStoreActivity.openScan();
    }

    @OnClick(R.id.btn_learn_page_classroom)
    public void onLearnClassClick() {
        bookStoreActivity.openClassroom();
    }
}
