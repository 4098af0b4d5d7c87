/*
 * Each new instance is injected through the application's mainComponent during construction, so
 * that component must already exist.
 */
package com.symezo.frontlinemobile.service;

import com.symezo.frontlinemobile.FLApplication;

public class PushTokenMaintenanceService {

    public PushTokenMaintenanceService(FLApplication application) {
        application.mainComponent.inject(this);
    }

    public void updateToken(String oldPushToken, String newPushToken) {

    }



}
