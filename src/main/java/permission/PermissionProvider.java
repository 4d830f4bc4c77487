package permission;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import request.PermissionRequest;

/** Makes a permission request for a fragment, an activity or a plain context. */
public final class PermissionProvider {

    public static PermissionRequest fromFragment(Fragment fragment) {
        return new PermissionRequest(fragment.requireActivity());
    }

    public static PermissionRequest fromActivity(Activity activity) {
        return new PermissionRequest(activity);
    }

    public static PermissionRequest fromContext(Context context) {
        return new PermissionRequest(context);
    }
}
