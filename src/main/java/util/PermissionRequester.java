/*
 * Wraps a runtime permission library in three entry points for microphone, camera and storage
 * permissions. Each one builds a PermissionRequest from the host it is given. It then chains the
 * permission names and the granted, denied and rationale callbacks, and starts the request. For
 * any host that is not a Fragment or Context, null included, no request is built and the call does
 * nothing, so none of the callbacks fire.
 */
package util;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import request.PermissionRequest;

import java.util.List;

import permission.PermissionCallback;
import permission.PermissionGrantedAction;
import permission.PermissionProvider;

public class PermissionRequester {

    /**
     * Order matters: an Activity is also a Context, so testing Context first would send activities
     * through fromContext instead of fromActivity.
     */
    private static PermissionRequest createPermissionRequest(Object hostOrFragment) {
        if (hostOrFragment instanceof Fragment) {
            return PermissionProvider.fromFragment((Fragment) hostOrFragment);
        }

        if (hostOrFragment instanceof Activity) {
            return PermissionProvider.fromActivity((Activity) hostOrFragment);
        }

        if (hostOrFragment instanceof Context) {
            return PermissionProvider.fromContext((Context) hostOrFragment);
        }

        // The callers test for null and skip the request, so an unsupported host gets no callback
        // at all.
        return null;
    }

    public static void requestRecordAudio(
            Object hostOrFragment,
            PermissionGrantedAction<List<String>> onPermissionsAllowed,
            PermissionCallback<List<String>> onPermissionsDenied,
            PermissionCallback<List<String>> onShowPermissionRequest
    ) {
        PermissionRequest request = createPermissionRequest(hostOrFragment);
        if (request != null) {
            request.runtime()
                    .permission("android.permission.RECORD_AUDIO")
                    .onGranted(onPermissionsAllowed)
                    .onDenied(onPermissionsDenied)
                    .rationale(onShowPermissionRequest)
                    .start();
        }
    }

    public static void requestCamera(
            Object hostOrFragment,
            PermissionGrantedAction<List<String>> onPermissionsAllowed,
            PermissionCallback<List<String>> onPermissionsDenied,
            PermissionCallback<List<String>> onShowPermissionRequest
    ) {
        PermissionRequest request = createPermissionRequest(hostOrFragment);
        if (request != null) {
            request.runtime()
                    .permission("android.permission.CAMERA")
                    .onGranted(onPermissionsAllowed)
                    .onDenied(onPermissionsDenied)
                    .rationale(onShowPermissionRequest)
                    .start();
        }
    }

    public static void requestStorage(
            Object hostOrFragment,
            PermissionGrantedAction<List<String>> onPermissionsAllowed,
            PermissionCallback<List<String>> onPermissionsDenied,
            PermissionCallback<List<String>> onShowPermissionRequest
    ) {
        PermissionRequest request = createPermissionRequest(hostOrFragment);
        if (request != null) {
            // Write and read storage are requested together in one request, with a single set of
            // callbacks for the pair.
            request.runtime()
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                    .onGranted(onPermissionsAllowed)
                    .onDenied(onPermissionsDenied)
                    .rationale(onShowPermissionRequest)
                    .start();
        }
    }
}
