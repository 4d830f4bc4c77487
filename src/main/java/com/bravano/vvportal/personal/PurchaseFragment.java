/*
 * Shows the user's purchased items in a pull-to-refresh grid and sends taps on them to detail,
 * reading or purchase screens. Loads start from onCreateView and from pull-to-refresh. loadData
 * checks network and login, then requestPurchaseList runs on the app executor, consults the
 * database expiry check and asks the API for the buy list, handing the response body to ApiTasks.
 * The list reaches the adapter only through a per_return_purchase local broadcast handled by
 * PurchaseReceiver, which lives from onCreate to onDestroy. Failure broadcasts end the refresh,
 * while update broadcasts and EventBus events send a per_get_purchase broadcast.
 */
package com.bravano.vvportal.personal;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import channel.page.ScrollPositionFragment;

import cn.touchv.a4AECy2.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.activity.HostActivity;
import com.bravano.vvportal.activity.ItemActionActivity;
import com.bravano.vvportal.activity.ReaderActivity;
import com.bravano.vvportal.customview.PopupFragmentTitle;
import com.bravano.vvportal.microlib.MicroLibActivity;
import com.bravano.vvportal.multimedia.video.TouchHelperView;
import com.bravano.vvportal.recyclerview.viewholder.NoPurchaseViewHolder;
import com.bravano.vvportal.recyclerview.viewholder.PurchaseBookViewHolder;

import app.adapter.PurchaseBookAdapter;
import app.data.Book2;
import app.data.BookInfo2;
import app.data.BuyItemRecord;
import app.loader.ApiTasks;
import app.loader.ContentService;
import app.parser.ApiCallback;
import app.parser.ApiClient;

import util.AppConfig;
import util.ShareTextFormatter;

import device.AppContextHolder;

import callback.ReturnCallback;

import java.util.ArrayList;
import java.util.Map;

import anim.PurchaseItemAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.IntPair;

import app.db.DbConnection;
import app.db.DbManager;

import app.log.ErrorLogger;

import purchase.PurchaseRequestEvent;

import util.LocalBroadcast;

import viewer.OpenBookEvent;
import event.QuitViewerEvent;

/**
 * Acts as both the purchase-row listener and the empty-state listener; both roles are passed to
 * the adapter as this.
 */
public class PurchaseFragment extends ScrollPositionFragment implements PurchaseBookViewHolder.PurchaseListener, NoPurchaseViewHolder.NoPurchaseListener {

    private HostActivity activity;
    private View rootView;
    private RecyclerView recyclerView;
    private PurchaseBookAdapter adapter;
    private PurchaseFragment.PurchaseReceiver receiver;

    /**
     * Set from the WHETHER_FORCE_GET_DATA argument and cleared by the first loadData that passes
     * the network and login check; while true, that load requests without checking expiry.
     */
    private boolean forceGetData;

    /**
     * Grid column count: 1 on phones, 2 on pads and 3 on large-screen pads; the span lookup reads
     * it so full-width rows always match.
     */
    private int spanCount;

    private GridLayoutManager gridLayoutManager;

    private PopupFragmentTitle titleBar;
    private ReturnCallback returnCallback;

    private TouchHelperView touchHelperView;

    private String requestTag;
    private SmartRefreshLayout refreshLayout;

    /**
     * The flag goes into the arguments so it survives fragment recreation; onCreate reads it back
     * with false as the default.
     */
    public static PurchaseFragment newInstance(boolean forceGetData) {
        PurchaseFragment fragment = new PurchaseFragment();
        Bundle args = new Bundle();
        args.putBoolean("WHETHER_FORCE_GET_DATA", forceGetData);
        fragment.setArguments(args);
        return fragment;
    }

    public void setReturnCallback(ReturnCallback r) {
        this.returnCallback = r;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Class name plus current time gives each instance its own tag, so onDestroy cancels only this
        // fragment's requests.
        requestTag = PurchaseFragment.class.getSimpleName() + System.currentTimeMillis();
        Bundle args = getArguments();
        if (args != null) {
            forceGetData = args.getBoolean("WHETHER_FORCE_GET_DATA", false);
        }
        registerReceiver();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onAttachContext(Context context) {
        activity = (HostActivity) getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Reads rootView, so it may only be called after onCreateView has run.
     */
    @Override
    public int getViewHeight() {
        return rootView.getHeight();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_purchase, container, false);
        initState(savedInstanceState);
        findViews(rootView);
        setupViews();
        // Sends per_get_purchase without a scroll request before the load starts, the same call
        // the update broadcasts and EventBus handlers make.
        broadcastRefresh(false);
        loadData(true, false);
        // Consumes every touch on the root so it does not fall through to views behind the
        // fragment.
        rootView.setOnTouchListener(PurchaseFragment::consumeTouch);
        // Matched by the call in onDestroyView on the same instance. The @Subscribe methods below rely on it.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Cancels requests tagged with this instance's requestTag, then drops the receiver
        // registered in onCreate.
        BaseApplication.instance.cancelRequest(requestTag);
        LocalBroadcast.unregister(receiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        activity = null;
        super.onDetach();
    }

    private void initState(Bundle savedInstanceState) {
    }

    private void findViews(View view) {
        refreshLayout = view.findViewById(R.id.srl_purchase);
        recyclerView = view.findViewById(R.id.rv_purchase);
        titleBar = view.findViewById(R.id.pft_purchase);
        touchHelperView = view.findViewById(R.id.touch_layer_purchase);
    }

    private void setupViews() {
        // Uses activity, so setupViews depends on onAttachContext having already run.
        titleBar.init(activity instanceof MicroLibActivity, activity.getTitleStyle());
        touchHelperView.setCallback(new TouchHelperView.TouchCallback() {
            @Override
            public void onNextPage() {
                // Page turns are forwarded only when the host is a reader; otherwise the gesture
                // does nothing.
                if (activity.isReader()) {
                    ((ReaderActivity) activity).nextPage();
                }
            }

            @Override
            public void onPreviousPage() {
                if (activity.isReader()) {
                    ((ReaderActivity) activity).previousPage();
                }
            }
        });
        titleBar.setPTFReturnCallback(this::onReturnPopup);
        spanCount = 1;
        if (AppContextHolder.isPad()) {
            spanCount = (AppContextHolder.isLargeScreen()) ? 3 : 2;
        }
        adapter = new PurchaseBookAdapter(activity, this, this, false, false);
        recyclerView.setItemAnimator(new PurchaseItemAnimator());
        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Type 0 rows take the whole width and every other type takes one cell; with
                // spanCount 3 a type-0 row spans 3 columns while book cards sit three to a row.
                int type = adapter.getItemViewType(i);
                return type == 0 ? spanCount : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // Only pull-to-refresh is enabled; load-more is switched off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (gridLayoutManager != null) {
                    // Remembers the last fully visible row so handleReturnPurchase can scroll back
                    // to it when the list is replaced.
                    saveRvPosition(gridLayoutManager.findLastCompletelyVisibleItemPosition());
                }
            }
        });
    }

    /**
     * force asks for an expiry-checked load and fromNet marks a user-started refresh whose
     * failures must be shown. The actual request is decided in requestPurchaseList from the
     * combined flag.
     */
    private void loadData(boolean force, boolean fromNet) {
        if (ApiClient.isNetworkAvailable() && ApiClient.isLoggedIn()) {
            int userId = BaseApplication.instance.getCurrentUser().level;
            // Traces: first load with forceGetData true gives false, so the request is
            // unconditional; a later onCreateView load (force true, flag false) gives true, so it
            // requests only if expired; pull-to-refresh (force false) always gives false.
            boolean whetherForce = !forceGetData && force;
            forceGetData = false;
            // The request runs off the main thread because requestPurchaseList opens the database.
            BaseApplication.instance.executor.execute(() -> requestPurchaseList(whetherForce, userId, fromNet));
        } else {
            // Offline or logged out: the spinner stops at once, and only a user refresh (fromNet)
            // shows the network error.
            onDataLoadDone(fromNet);
        }
    }

    private void onDataLoadDone(boolean fromNet) {
        finishRefresh();
        if (fromNet) {
            activity.showNetworkError();
        }
    }

    private void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    /**
     * Sends a local per_get_purchase broadcast carrying WHETHER_SCROLL_RV, the same extra name
     * handleReturnPurchase reads from per_return_purchase.
     */
    private void broadcastRefresh(boolean isScroll) {
        Intent intent = new Intent("per_get_purchase");
        intent.putExtra("WHETHER_SCROLL_RV", isScroll);
        LocalBroadcastManager.getInstance(BaseApplication.instance).sendBroadcast(intent);
    }

    @Override
    public void onItemClick(View view, BuyItemRecord item, int position) {
        activity.openDetail(item.id, item.name, item.type, item.cover);
    }

    @Override
    public void onActionClick(View view, BuyItemRecord item, int position) {
        // Invalid records are ignored; the checks then run book, service, empty, so the first
        // match wins and a record matching none does nothing.
        if (item.isInvalid()) {
            return;
        }
        if (item.isBook()) {
            handleBuyItem(item);
        } else if (item.isService()) {
            handleItemAction(item);
        } else if (item.isEmpty()) {
            handleEmptyItem();
        }
    }

    private void handleBuyItem(BuyItemRecord item) {
        BookInfo2 book = item.bookInfo;
        // Without bookInfo the item is opened by its ids through ContentService.
        if (book == null) {
            ContentService.getInstance().openItem(activity, item.id, item.type,
                    item.companyId, item.companyIdentifier, item.identifier);
        } else {
            // bookInfo must be a Book2 here, as every branch casts it. Purchase need is checked
            // first, then the course shortcut, which needs the book-event config, a course and
            // readiness all true; otherwise the read type decides: 2 opens the book, 1 shows the
            // no-content message, anything else opens the viewer.
            if (((Book2) book).needsPurchase()) {
                EventBus.getDefault().post(new PurchaseRequestEvent());
            } else if (AppConfig.isBookEventEnabled() &&
                    ((Book2)book).isCourse() &&
                    ((Book2)book).isCourseReady()) {
                EventBus.getDefault().post(new OpenBookEvent((Book2)book));
            } else {
                int type = ShareTextFormatter.getReadType((Book2)book);
                if (type == 2) {
                    ContentService.getInstance().openBook(activity, (Book2)book);
                } else if (type == 1) {
                    activity.showNoContent();
                } else {
                    activity.openViewer(item.bookInfo, "");
                }
            }
        }
    }

    private void handleEmptyItem() {
    }

    private void handleItemAction(BuyItemRecord item) {
        // Service items act only when the host implements ItemActionActivity; other hosts ignore
        // the tap.
        if (activity instanceof ItemActionActivity) {
            ((ItemActionActivity) activity).openItemAction(item.id, item.actionData);
        }
    }

    private void registerReceiver() {
        receiver = new PurchaseFragment.PurchaseReceiver();
        IntentFilter f = new IntentFilter();
        f.addAction("personal_buy_list_fail");
        f.addAction("per_return_purchase");
        f.addAction("has_got_purchase");
        f.addAction("update_item_success");
        f.addAction("update_item_list_success");
        LocalBroadcast.register(receiver, f);
    }

    class PurchaseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case "personal_buy_list_fail":
                        // A failed list fetch is always reported: the spinner stops and the
                        // network error is shown.
                        onDataLoadDone(true);
                        break;
                    case "per_return_purchase":
                        handleReturnPurchase(intent);
                        break;
                    case "update_item_success":
                    case "update_item_list_success":
                    case "has_got_purchase":
                        // Updates and completed purchases send another per_get_purchase broadcast
                        // rather than calling the API directly.
                        broadcastRefresh(false);
                        break;
                }
            }
        }
    }

    /**
     * Replaces the adapter's list with the serialized KEY_DATA_FRAG_DATA payload, then scrolls to
     * the saved position when the sender asks for it or the inherited resetRvPosition flag is set.
     */
    private void handleReturnPurchase(Intent intent) {
        finishRefresh();
        ArrayList<BuyItemRecord> data =
            (ArrayList<BuyItemRecord>) intent.getSerializableExtra("KEY_DATA_FRAG_DATA");
        boolean whetherScroll = intent.getBooleanExtra("WHETHER_SCROLL_RV", false);
        adapter.setBooks(data);
        if (whetherScroll || resetRvPosition) {
            recyclerView.scrollToPosition(consumeRvPosition());
        }
    }

    /**
     * needCheckNetwork true means request only when the database reports the cached data expired
     * (argument 5); false requests unconditionally. The database opened here is closed in finally
     * on every path, including exceptions.
     */
    private void requestPurchaseList(boolean needCheckNetwork, int userId, boolean fromNet) {
        DbConnection c = DbManager.getInstance().openDatabase();
        try {
            if (!needCheckNetwork || ApiClient.isDataExpired(c, 5)) {
                ApiClient.requestBuyList(requestTag, new ApiCallback() {
                    @Override
                    public void onSuccess(String body, Map<String, String> headers) {
                        // The body goes to ApiTasks with the user's level value; nothing here
                        // touches the adapter.
                        ApiTasks.queryDataAsync(82, userId, body);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onDataLoadDone(fromNet);
                    }
                });
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            if (activity != null) {
                // activity is null after onDetach, so nothing is shown once detached. Failure UI is
                // posted to the main thread.
                activity.runOnUiThread(() -> onLoadFailed());
            }
        } finally {
            DbManager.getInstance().closeDatabase();
        }
    }

    private void onLoadFailed() {
        onDataLoadDone(true);
    }

    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Pull-to-refresh passes force false, so the request always goes out, and fromNet true, so
     * failures are reported.
     */
    private void onRefresh(RefreshLayout layout) {
        loadData(false, true);
    }

    private void onReturnPopup() {
        if (returnCallback != null) {
            returnCallback.onReturn();
        }
    }

    /**
     * Any IntPair posted on the bus refreshes the list, on the main thread as declared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(IntPair p) {
        broadcastRefresh(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitViewer(QuitViewerEvent p) {
        broadcastRefresh(false);
    }
}
