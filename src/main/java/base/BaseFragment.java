package base;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bravano.vvportal.activity.HostActivity;

/**
 * Base of the app's screens: hands the attach on to onAttachContext, and lets a screen stop its
 * loading, report its height and close itself on its HostActivity's fragment stack.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachContext(context);
    }

    protected void onAttachContext(Context context) {
    }

    /** Called by the host when the screen leaves: cancels what the screen still loads. */
    public void onStopLoading() {
    }

    public int getViewHeight() {
        View root = getView();
        return root == null ? 0 : root.getHeight();
    }

    /** Removes this screen from its host's stack. */
    public void closeFragment() {
        if (getActivity() instanceof HostActivity) {
            ((HostActivity) getActivity()).removeFragment(this);
        }
    }
}
