package channel.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.touchv.a4AECy2.R;

/**
 * The concrete channel page (the store tab): inflates the page layout, then sets the page up in
 * the order PageListFragment asks for, shows what is stored and asks the server for the page.
 */
public class PageFragment extends ChannelPageFragment {

    public static PageFragment newInstance(int pageId, int appId) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putInt("PAGE_ID", pageId);
        args.putInt("APP_ID", appId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_page, container, false);
        bindViews(root, R.id.srl_page, R.id.rv_page, R.id.title_bar_page);
        // pageType -2: the page is requested by page id, and a pull reloads it (loadInitialPage).
        setPageParams(requireArguments().getInt("PAGE_ID"), -2, requireArguments().getInt("APP_ID"), -1, -1);
        loadPositionMap();
        setupRecyclerView();
        setupListeners(root);
        requestPageData(true, false, false);
        refreshPage(true);
        return root;
    }

    @Override
    protected void loadInitialPage() {
        refreshPage(false);
    }

    /** The tag of this page's requests and of the broadcasts meant for it. */
    public String getVolleyTag() {
        return volleyTag;
    }

    @Override
    protected void onAppInfoReady() {
        refreshPage(true);
    }
}
