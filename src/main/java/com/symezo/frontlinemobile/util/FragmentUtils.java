/*
 * Hides or removes fragments found by tag in the given manager, skipping tags with no match. Each
 * found fragment gets its own transaction, committed asynchronously, so the change takes effect
 * after the call returns rather than immediately.
 */
package com.symezo.frontlinemobile.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentUtils {
    public static void hideFragmentsByTag(FragmentManager fragmentManager, String... fragTAGS) {
        for (String TAG : fragTAGS) {
            Fragment fragment = fragmentManager.findFragmentByTag(TAG);
            if (fragment != null) {
                fragmentManager.beginTransaction().hide(fragment).commit();
            }
        }
    }

    public static void removeFragmentsByTag(FragmentManager fragmentManager, String... fragTAGS) {
        for (String TAG : fragTAGS) {
            Fragment fragment = fragmentManager.findFragmentByTag(TAG);
            if (fragment != null) {
                fragmentManager.beginTransaction().remove(fragment).commit();
            }
        }
    }

}
