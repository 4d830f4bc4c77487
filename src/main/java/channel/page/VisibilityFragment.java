/*
 * Turns the visible-to-user hint into onShown and onHidden calls for subclasses after passing the
 * hint to the base.
 */
package channel.page;

import base.BaseFragment;

public abstract class VisibilityFragment extends BaseFragment {

    protected void onHidden() {
    }

    protected void onShown() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onShown();
        } else {
            onHidden();
        }
    }
}
