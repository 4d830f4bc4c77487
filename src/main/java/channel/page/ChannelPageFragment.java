package channel.page;

import android.os.Bundle;

import app.adapter.GridBookSetAdapter;

public abstract class ChannelPageFragment extends PageListFragment {

    @Override
    public void q3(Bundle savedInstanceState) {
        super.q3(savedInstanceState);
    }

    @Override
    protected void onPageCreated() {
    }

    @Override
    protected GridBookSetAdapter createAdapter(int type) {
        // positionMap and host must already be set, because the adapter receives whatever they
        // hold at this moment.
        return new GridBookSetAdapter(
                g2().getLifecycle(),
                type,
                g2(),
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
