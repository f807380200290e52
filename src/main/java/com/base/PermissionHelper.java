/*
 * Holds one activity and one PermissionInterface and runs a two-step exchange with Android.
 * requestPermissions either answers success at once or starts Android's request. The screen must
 * then pass its permission result into requestPermissionsResult, which matches it against the
 * interface's request code. Each matching result leads to exactly one call of success or fail on
 * the interface.
 */
package com.base;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Asks Android for the permissions of a PermissionInterface and answers it with success or fail.
 */
public class PermissionHelper {

    private Activity mActivity;
    private PermissionInterface mPermissionInterface;

    public PermissionHelper(Activity activity, PermissionInterface permissionInterface) {
        mActivity = activity;
        mPermissionInterface = permissionInterface;
    }

    /**
     * Answers success at once when every permission is granted; otherwise asks Android, and the
     * answer comes through requestPermissionsResult.
     */
    public void requestPermissions() {
        for (String permission : mPermissionInterface.getPermissions()) {
            // The first permission that is not granted ends the scan. The whole list is requested
            // again, not just the missing one, so the result arrays cover every permission the
            // interface names.
            if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                mActivity.requestPermissions(mPermissionInterface.getPermissions(),
                        mPermissionInterface.getPermissionsRequestCode());
                // Returning here keeps success from being answered too; the answer comes later
                // through requestPermissionsResult.
                return;
            }
        }
        mPermissionInterface.requestPermissionsSuccess();
    }

    /**
     * Returns false when the result belongs to another request. Otherwise answers success when
     * all were granted, fail when any was not or the request was cancelled, and returns true.
     */
    public boolean requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != mPermissionInterface.getPermissionsRequestCode()) {
            return false;
        }
        // An empty result means the request was cancelled.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // One denial is enough to make granted false, and it stays false. For example,
            // {GRANTED, DENIED} gives true and then false, so fail is answered.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            mPermissionInterface.requestPermissionsSuccess();
        } else {
            mPermissionInterface.requestPermissionsFail();
        }
        // True means the result was handled, even when the answer was fail; only a foreign request
        // code gives false.
        return true;
    }
}
