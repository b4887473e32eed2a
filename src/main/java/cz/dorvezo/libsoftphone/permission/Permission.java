/*
 * A request stores the Permission and its callback in static fields and asks the system through
 * AndroidUtil's current Activity with request code 1. That Activity must pass its
 * onRequestPermissionsResult on to the static method here. The method clears the pending pair and
 * reports one status for the whole set.
 */
package cz.dorvezo.libsoftphone.permission;

import android.content.pm.PackageManager;

import cz.dorvezo.ali.AndroidUtil;

/**
 * A set of runtime permissions, checked together and requested through the Activity in front.
 */
public final class Permission {
    public enum Status { Granted, Denied }

    public interface Callback {
        void onResult(Permission permission, Status status);
    }

    private static final int REQUEST_CODE = 1;
    /**
     * Only one request can be pending; a second request before the answer overwrites the first,
     * whose callback then never runs.
     */
    private static Permission sRequested;
    private static Callback sCallback;

    private final String[] mPermissions;

    private Permission(String[] permissions) {
        mPermissions = permissions;
    }

    public static Permission fromStrings(String... permissions) {
        return new Permission(permissions);
    }

    /** True when every one of the permissions is granted to the app. */
    public boolean isGranted() {
        for (String permission : mPermissions) {
            // Checks through the application context, so no Activity is needed; a single
            // permission that is not granted is enough for false.
            if (AndroidUtil.getContext().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks the system; the callback gets the answer that onRequestPermissionsResult hands on. */
    public void request(Callback callback) {
        sRequested = this;
        sCallback = callback;
        // Needs AndroidUtil's Activity to be set, or this dereferences null.
        AndroidUtil.getActivity().requestPermissions(mPermissions, REQUEST_CODE);
    }

    /** The system's answer to the last request, from the Activity in front: Granted when all are. */
    public static void onRequestPermissionsResult(int[] grantResults) {
        // The fields are cleared before the callback runs, so the callback may itself start a new
        // request.
        final Permission permission = sRequested;
        final Callback callback = sCallback;
        sRequested = null;
        sCallback = null;
        // An answer with no pending request, for example a second answer to the same request, is
        // ignored.
        if (callback == null) {
            return;
        }
        // An empty result array, which the system gives for a cancelled request, counts as Denied;
        // otherwise one non-granted entry decides it. Example: GRANTED, DENIED, GRANTED gives
        // Denied.
        Status status = grantResults.length > 0 ? Status.Granted : Status.Denied;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                status = Status.Denied;
            }
        }
        callback.onResult(permission, status);
    }
}
