package com.symezo.frontlinemobile.time;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Proxy;
import java.util.Collections;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's location service for tests: Play services' fused location answers from the
 * device's LocationManager (Robolectric's shadow, where a test sets the position), and the
 * location settings check passes while a provider is enabled.
 */
@Implements(LocationServices.class)
public class ShadowLocationServices {

    @Implementation
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return fused(activity);
    }

    @Implementation
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return fused(context);
    }

    @Implementation
    public static SettingsClient getSettingsClient(Activity activity) {
        return settings(activity);
    }

    @Implementation
    public static SettingsClient getSettingsClient(Context context) {
        return settings(context);
    }

    private static Location lastKnown(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    private static FusedLocationProviderClient fused(Context context) {
        return (FusedLocationProviderClient) Proxy.newProxyInstance(ShadowLocationServices.class.getClassLoader(),
                new Class<?>[] {FusedLocationProviderClient.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "requestLocationUpdates":
                            Location location = lastKnown(context);
                            for (Object arg : args) {
                                if (arg instanceof LocationCallback && location != null) {
                                    LocationCallback callback = (LocationCallback) arg;
                                    new Handler(Looper.getMainLooper()).post(() ->
                                            callback.onLocationResult(LocationResult.create(Collections.singletonList(location))));
                                }
                            }
                            return Tasks.forResult(null);
                        case "getLastLocation":
                            return Tasks.forResult(lastKnown(context));
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        case "toString":
                            return "device location";
                        default:
                            return Tasks.forResult(null);
                    }
                });
    }

    private static SettingsClient settings(Context context) {
        return (SettingsClient) Proxy.newProxyInstance(ShadowLocationServices.class.getClassLoader(),
                new Class<?>[] {SettingsClient.class}, (proxy, method, args) -> {
                    if (method.getName().equals("checkLocationSettings")) {
                        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                            return Tasks.forResult(null);
                        }
                        return Tasks.forException(new com.google.android.gms.common.api.ApiException(
                                new com.google.android.gms.common.api.Status(8502, "Location settings are off")));
                    }
                    return method.getName().equals("hashCode") ? System.identityHashCode(proxy) : Tasks.forResult(null);
                });
    }

    /** Play services count as present on the test device. */
    @Implements(com.google.android.gms.common.GoogleApiAvailability.class)
    public static class ShadowPlayServices {
        @Implementation
        public int isGooglePlayServicesAvailable(Context context) {
            return com.google.android.gms.common.ConnectionResult.SUCCESS;
        }
    }
}
