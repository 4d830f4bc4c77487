/*
 * Keeps the list scroll index across recreation: subclasses record indices with saveRvPosition and
 * take them once with consumeRvPosition.
 */
package channel.page;

import android.os.Bundle;

import base.BaseFragment;

public abstract class ScrollPositionFragment extends BaseFragment {

    private int rvPosition;
    protected boolean resetRvPosition;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("RV_POSITION", rvPosition);
        // Always stored as true, so a recreated instance has resetRvPosition set until
        // consumeRvPosition clears it.
        outState.putBoolean("RESET_RV_POSITION", true);
    }

    protected int consumeRvPosition() {
        resetRvPosition = false;
        return rvPosition;
    }

    protected void saveRvPosition(int index) {
        // Negative indices such as -1 are ignored and the previous index stays.
        if (index >= 0) {
            rvPosition = index;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            rvPosition = savedInstanceState.getInt("RV_POSITION", 0);
            resetRvPosition = savedInstanceState.getBoolean("RESET_RV_POSITION", false);
        }
    }
}
