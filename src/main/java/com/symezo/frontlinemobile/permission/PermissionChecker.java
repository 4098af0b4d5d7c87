/*
 * Abstraction over runtime permissions: it checks whether one permission is granted, requests a
 * set of permissions under a non-negative request code, and asks whether a rationale should be
 * shown.
 */
package com.symezo.frontlinemobile.permission;

import android.app.Activity;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public interface PermissionChecker {
    boolean isPermissionGranted(@NonNull String permission);
    void requestPermissions(@NonNull Activity activity, @NonNull String[] permissions,
                            @IntRange(from = 0) int requestCode);
    boolean shouldShowRequestPermissionRationale(@NonNull Activity activity,
                                                           @NonNull String permission);
}
