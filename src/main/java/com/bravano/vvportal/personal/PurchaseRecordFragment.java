/*
 * Shows the purchase records of one item for a company and member, read from the local database
 * off the main thread. newInstance packs the query keys and the VIP flag into arguments; onCreate
 * unpacks them once and creates the disposable container; each onCreateView binds the views and
 * starts a new load. loadRecords runs on an io thread and emits the query result. onRecordsLoaded
 * receives it on that thread and passes the list to showRecords on the UI thread, which picks the
 * title and background and installs a fresh adapter. The host must be a HostActivity.
 */
package com.bravano.vvportal.personal;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.activity.HostActivity;
import com.bravano.vvportal.customview.PopupFragmentTitle;
import com.bravano.vvportal.vip.VipReturnEvent;

import util.AppConfig;
import util.ItemTypes;

import app.dao.PurchaseDao;

import app.data.BuyItemRecord;

import app.db.DbConnection;
import app.db.DbManager;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import app.log.ErrorLogger;


import util.ListUtil;

import java.util.List;

public class PurchaseRecordFragment extends BaseFragment {

    @BindView(R.id.pft_purchase_record) PopupFragmentTitle pft;
    @BindView(R.id.rv_purchase_record) RecyclerView rv;
    @BindColor(R.color.c_f6) int vipColor;

    private View rootView;
    private Unbinder butterKnifeUnbinder;

    /**
     * Written on the io thread in onRecordsLoaded and read by showRecords after the hop to the UI
     * thread.
     */
    private List<BuyItemRecord> recordList;
    private CompositeDisposable disposables;
    private HostActivity activity;
    private boolean fromVip;
    private boolean isVipCourse;
    private int itemId;
    private int itemType;
    private int buyCompanyId;
    private int memberId;


    /**
     * Returns true for every event, so touches on empty parts of this screen do not fall through
     * to views below.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * When the fragment was opened from the VIP flow, the return is left to an EventBus
     * subscriber; otherwise the host pops this fragment itself.
     */
    private void onReturnClick() {
        if (fromVip) {
            EventBus.getDefault().post(new VipReturnEvent());
        } else {
            activity.popTopFragment();
        }
    }

    @Override
    protected void onAttachContext(Context context) {
        // The cast fails with a ClassCastException if the host is not a HostActivity. activity is
        // used for popping, toasts and the hop to the UI thread.
        this.activity = (HostActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields across configuration changes, so onCreate and this
        // argument parsing run once per instance while the view is rebuilt.
        setRetainInstance(true);

        Bundle args = getArguments();
        if (args != null) {
            // These keys must match the ones newInstance writes; a missing key reads as 0 or
            // false.
            itemId = args.getInt("1");
            itemType = args.getInt("2");
            buyCompanyId = args.getInt("3");
            memberId = args.getInt("4");
            fromVip = args.getBoolean("5");
        }

        // The item type decides the VIP title and background.
        isVipCourse = ItemTypes.isVipType(itemType);
        // Created once here rather than per view, because onDestroyView only clears it and the
        // next view reuses it.
        disposables = new CompositeDisposable();
    }


    public static PurchaseRecordFragment newInstance(int itemId, int itemType, int buyCompanyId, int memberId, boolean fromVip) {
        Bundle args = new Bundle();
        args.putInt("1", itemId);
        args.putInt("2", itemType);
        args.putInt("3", buyCompanyId);
        args.putInt("4", memberId);
        args.putBoolean("5", fromVip);
        PurchaseRecordFragment fragment = new PurchaseRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_purchase_record, container, false);
        butterKnifeUnbinder = ButterKnife.bind(this, rootView);
        rootView.setOnTouchListener((view, event) -> consumeTouch(view, event));
        // Kept in a field because showRecords runs later and sets this view's background.
        this.rootView = rootView;
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Pending loads are dropped first, since unbinding nulls pft and rv before the
        // fragment's own teardown continues. The next onCreateView starts a new load.
        disposables.clear();
        butterKnifeUnbinder.unbind();
        super.onDestroyView();
    }

    // init views ui =======================================
    private void initViews() {
        // The title bar is white both on the VIP entry path and for VIP item types.
        if (fromVip || isVipCourse) {
            pft.setBackgroundColor(Color.WHITE);
        }
        // After the return callback is set, a load starts on an io thread and is added to
        // disposables so onDestroyView can cancel it. No observeOn is set, so the result arrives
        // on that io thread.
        pft.setPTFReturnCallback(this::onReturnClick);
        // load data
        disposables.add(Single.create(this::loadRecords)
                .subscribeOn(Schedulers.io())
                .subscribe(this::onRecordsLoaded));
    }

    // load records data ===========================================
    private void loadRecords(SingleEmitter<List<BuyItemRecord>> emitter) {
        // The database is closed in finally whether the query succeeds or throws, so each
        // openDatabase is paired with one closeDatabase.
        DbConnection connection = DbManager.getInstance().openDatabase();
        try {
            emitter.onSuccess(PurchaseDao.getInstance().queryBuyRecordsByCompany(connection, itemId, itemType, buyCompanyId, memberId));
        } catch (Exception e) {
            emitter.onError(e);
        } finally {
            DbManager.getInstance().closeDatabase();
        }
    }

    /**
     * Only one of the two arguments is non-null: the list on success, or the error that
     * loadRecords emitted.
     */
    private void onRecordsLoaded(List<BuyItemRecord> recordList, Throwable throwable) {
        if (null != recordList) {
            this.recordList = recordList;
            // Views may only be touched on the main thread, hence the hop.
            activity.runOnUiThread(this::showRecords);
        } else if (null != throwable) {
            ErrorLogger.logError(throwable);
            activity.showErrorToast();
        }
    }

    private void showRecords() {
        if (isVipCourse) {
            pft.setTitle(R.string.jiaoyijilu);
            rootView.setBackgroundColor(vipColor);
        } else {
            rootView.setBackgroundColor(Color.WHITE);
            // first is null when ListUtil reports the list as empty.
            BuyItemRecord first = ListUtil.isNotEmpty(recordList) ? recordList.get(0) : null;
            // Standalone builds and app records take the app name as the title; otherwise the
            // first record's name is used, and an empty list leaves the title unchanged.
            if (AppConfig.isStandalone() || (first != null && first.isAppRecord())) {
                pft.setTitle(R.string.app_name);
            } else {
                if (ListUtil.isNotEmpty(recordList)) {
                    pft.setTitle(first.name);
                }
            }
        }
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        // A new adapter each time replaces any list left over from an earlier view.
        PurchaseRecordAdapter adapter = new PurchaseRecordAdapter(recordList);
        rv.setAdapter(adapter);
    }
}
