/*
 * Collects a permission list and its callbacks through chained setters that only store them;
 * start() must come last and does all the checking. The asking fragment holds the request itself
 * and reads its list and callbacks again when the answer comes, so both the at-once and the asked
 * path end in the same onGranted or onDenied.
 */
package request;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import permission.PermissionCallback;
import permission.PermissionGrantedAction;

/**
 * One runtime permission request. Granted permissions go to onGranted at once; the others are
 * asked from the user through a headless fragment when the host is a FragmentActivity (after the
 * rationale callback, when Android says one should be shown), else they are reported denied.
 */
public class PermissionRequest {

    private final Context context;
    /**
     * Left empty when permission() is never called; start() then finds nothing missing and calls
     * onGranted with the empty list.
     */
    private List<String> permissions = new ArrayList<>();
    private PermissionGrantedAction<List<String>> granted;
    private PermissionCallback<List<String>> denied;
    private PermissionCallback<List<String>> rationale;

    public PermissionRequest(Context context) {
        this.context = context;
    }

    public PermissionRequest runtime() {
        return this;
    }

    public PermissionRequest permission(String... names) {
        // Replaces any earlier list rather than adding to it.
        permissions = Arrays.asList(names);
        return this;
    }

    public PermissionRequest onGranted(PermissionGrantedAction<List<String>> action) {
        granted = action;
        return this;
    }

    public PermissionRequest onDenied(PermissionCallback<List<String>> callback) {
        denied = callback;
        return this;
    }

    public PermissionRequest rationale(PermissionCallback<List<String>> callback) {
        rationale = callback;
        return this;
    }

    public void start() {
        List<String> missing = missing();
        if (missing.isEmpty()) {
            if (granted != null) granted.onAction(permissions);
        } else if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            if (rationale != null) {
                // The rationale callback fires at most once, with every missing name, as soon as
                // any one needs it; the ask follows it directly.
                for (String name : missing) {
                    if (activity.shouldShowRequestPermissionRationale(name)) {
                        rationale.onAction(missing);
                        break;
                    }
                }
            }
            // Adds the fragment synchronously; its onCreate sends the system prompt.
            activity.getSupportFragmentManager().beginTransaction()
                    .add(new AskFragment(this, missing), "PERMISSION_REQUEST").commitNowAllowingStateLoss();
        } else if (denied != null) {
            // With no FragmentActivity to ask from, every missing name is reported denied.
            denied.onAction(missing);
        }
    }

    private List<String> missing() {
        List<String> missing = new ArrayList<>();
        for (String name : permissions) {
            if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) {
                missing.add(name);
            }
        }
        return missing;
    }

    /** Asks the user and hands the answer back to its request. */
    public static class AskFragment extends Fragment {

        private PermissionRequest request;
        private List<String> asked;

        /**
         * Used when the system recreates the fragment; such a copy has no request.
         */
        public AskFragment() {
        }

        AskFragment(PermissionRequest request, List<String> asked) {
            this.request = request;
            this.asked = asked;
        }

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A recreated copy cannot reach its callbacks, so it removes itself without asking.
            if (request == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                requestPermissions(asked.toArray(new String[0]), 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // The result arrays are not read: checking the whole list again means a permission
            // granted before the ask counts too, e.g. A already held and B allowed now gives
            // onGranted with A and B.
            List<String> missing = request.missing();
            if (missing.isEmpty()) {
                if (request.granted != null) request.granted.onAction(request.permissions);
            } else if (request.denied != null) {
                request.denied.onAction(missing);
            }
        }
    }
}
