/*
 * Exception whose message reports whether the activity is finishing and whether each of the two
 * services is null; the activity itself must be non-null, since isFinishing is called on it.
 */
package com.symezo.frontlinemobile.util;

import android.app.Activity;

import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.UserProductsService;

public class FLInvalidApplicationState extends Exception {
    public FLInvalidApplicationState(Activity activity, final AbsenceService aesopService, final UserProductsService userProductsService) {
        super("Invalid state detected. Activity is finishing? " + activity.isFinishing() + ". Absence Service is null? "
                + (aesopService == null) + ". User Products Service is null? " + (userProductsService == null));
    }

}
