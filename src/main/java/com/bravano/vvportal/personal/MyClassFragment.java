/*
 * Shows a pull-to-refresh list of TeachClassBean items supplied by MyClassViewModel, and opens a
 * tapped item's URL in PureWebActivity. onCreateView binds the views, sets up the list and refresh
 * layout, then observes the view model's class list and asks for the first load. Each
 * pull-to-refresh calls requestData again. Loaded lists arrive through showData, which always ends
 * the refresh animation; the offline branch of requestData ends it as well, so neither path leaves
 * the spinner running.
 */
package com.bravano.vvportal.personal;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.touchv.a4AECy2.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.bravano.vvportal.browser.PureWebActivity;
import com.bravano.vvportal.customview.PopupFragmentTitle;
import com.bravano.vvportal.training.datasource.TeachClassBean;

import java.util.List;

import app.parser.ApiClient;

import viewmodel.MyClassViewModel;

public class MyClassFragment extends BaseFragment {

    private MyClassViewModel viewModel;

    @BindView(R.id.pft_my_class) PopupFragmentTitle pft;

    @BindView(R.id.rv_my_class) RecyclerView rv;

    @BindView(R.id.srl_my_class) SmartRefreshLayout srl;

    private MyClassAdapter adapter;

    /**
     * Starts a load only when ApiClient reports a connection. Results come back later through the
     * observed LiveData into showData, not from this call.
     */
    private void requestData() {
        if (ApiClient.isNetworkConnected()) {
            viewModel.loadData();
        } else {
            Toast.makeText(getActivity(), R.string.network_err, Toast.LENGTH_SHORT).show();
            // Without this the refresh header started by a pull would keep spinning, because no
            // data will arrive to call showData.
            srl.finishRefresh();
        }
    }

    @Override
    protected void onAttachContext(Context context) {
    }

    public static MyClassFragment newInstance() {
        Bundle args = new Bundle();
        MyClassFragment fragment = new MyClassFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_class, container, false);
        ButterKnife.bind(this, rootView);
        initViews();
        // Returning true for every touch keeps taps on empty areas of this view from reaching
        // whatever lies underneath it.
        rootView.setOnTouchListener((v, event) -> {
            // consume
            return true;
        });
        // The view model is scoped to the fragment, so it outlives a recreated view. Observing
        // with the view lifecycle owner ties delivery to the current view, whose bound fields
        // showData uses.
        viewModel = new ViewModelProvider(this).get(MyClassViewModel.class);
        viewModel.getClassList().observe(getViewLifecycleOwner(), this::showData);
        requestData();
        return rootView;
    }

    /**
     * A null list still stops the refresh animation but keeps whatever the adapter already shows.
     */
    private void showData(List<TeachClassBean> data) {
        srl.finishRefresh();
        if (data != null) {
            adapter.setNewData(data);
        }
    }

    private void initViews() {
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(true);
        srl.setOnRefreshListener(this::onRefresh);
        pft.setPTFReturnCallback(this::closeFragment);
        pft.setTitle(R.string.my_class);

        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setHasFixedSize(true);

        // Starts with no data; showData replaces the whole list on each load.
        adapter = new MyClassAdapter(null);
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
        TeachClassBean item = adapter.getItem(position);
        PureWebActivity.openUrl(getActivity(), item.getUrl(), "FRAG_TEACH_DETAIL");
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        requestData();
    }
}
