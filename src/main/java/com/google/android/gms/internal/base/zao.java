/*
 * Registers a broadcast receiver through Context, using the overload that takes a flags argument
 * when zan.zaa() is true and the plain two-argument one otherwise.
 */
package com.google.android.gms.internal.base;

import compat.ColorCompat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class zao extends ColorCompat {
    @Deprecated
    public static Intent zaa(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        if (zan.zaa()) {
            boolean zaa = zan.zaa();
            // Flags are 2 while zan.zaa() still holds, 0 otherwise.
            int i = 2;
            if (!zaa) {
                i = 0;
            }
            return context.registerReceiver(broadcastReceiver, intentFilter, i);
        }
        return context.registerReceiver(broadcastReceiver, intentFilter);
    }
}
