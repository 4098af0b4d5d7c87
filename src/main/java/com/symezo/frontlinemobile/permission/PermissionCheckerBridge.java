/*
 * Facade that builds a new FromContextPermissionChecker around the given activity on every call
 * and forwards to it. It therefore keeps no checker and no activity between calls.
 */
package com.symezo.frontlinemobile.permission;

import android.app.Activity;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.symezo.frontlinemobile.FLApplication;

public class PermissionCheckerBridge {
    public PermissionCheckerBridge(@NonNull FLApplication application) {
        // Asks the application's main component to inject this object, so that component must
        // exist before a bridge is created.
        application.mainComponent.inject(this);
    }

    public boolean isPermissionGranted(@NonNull final Activity activity, String permission) {
        // The activity serves as the Context for the grant check.
        return new FromContextPermissionChecker(activity).isPermissionGranted(permission);
    }

    public void requestPermissions(@NonNull final Activity activity, @NonNull String[] permissions,
                            @IntRange(from = 0) int requestCode) {
        new FromContextPermissionChecker(activity).requestPermissions(activity, permissions,
            requestCode);
    }

    public boolean shouldShowRequestPermissionRationale(@NonNull final Activity activity,
                                                        @NonNull String permission) {
        return new FromContextPermissionChecker(activity)
            .shouldShowRequestPermissionRationale(activity, permission);
    }
}
