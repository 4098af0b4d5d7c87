/*
 * Implements PermissionChecker with the AndroidX compat helpers. Grant checks use the Context
 * given at construction, while requests and rationale checks use the Activity passed to each call.
 */
package com.symezo.frontlinemobile.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class FromContextPermissionChecker implements PermissionChecker {
    private Context mContext;

    public FromContextPermissionChecker(@NonNull Context context) {
        mContext = context;
    }

    @Override
    public boolean isPermissionGranted(@NonNull String permission) {
        // Returns true only for PERMISSION_GRANTED; any other result counts as not granted.
        return ContextCompat.checkSelfPermission(mContext, permission) ==
            PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestPermissions(@NonNull Activity activity, @NonNull String[] permissions,
                                   @IntRange(from = 0) int requestCode) {
        // Returns at once; the outcome is delivered later to the activity's
        // onRequestPermissionsResult with the same request code.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull Activity activity,
                                                        @NonNull String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
