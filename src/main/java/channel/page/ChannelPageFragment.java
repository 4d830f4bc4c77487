/*
 * Supplies the GridBookSetAdapter that PageListFragment asks for, built from the activity
 * lifecycle, the shared position map and the repositories the host callback exposes.
 */
package channel.page;

import android.os.Bundle;

import app.adapter.GridBookSetAdapter;

public abstract class ChannelPageFragment extends PageListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPageCreated() {
    }

    @Override
    protected GridBookSetAdapter createAdapter(int type) {
        // Runs from setupRecyclerView, so host must already be attached, and loadPositionMap must
        // have run or the adapter receives a null positionMap.
        return new GridBookSetAdapter(
                getActivity().getLifecycle(),
                type,
                getActivity(),
                positionMap,
                this,
                host.getDataRepository(),
                host.getPageLoader(),
                host.getLocalRepository(),
                host.getRemoteRepository(),
                host.getPageDataSource()
        );
    }
}
