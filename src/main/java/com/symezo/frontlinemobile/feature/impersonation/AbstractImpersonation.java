/*
 * Gives IImpersonation its behaviour for a user who is not impersonating anyone. Each method hands
 * its input to the session storage or user products service, or returns the user's own id, so a
 * subclass overrides only the lookups that differ.
 */
package com.symezo.frontlinemobile.feature.impersonation;

import com.symezo.frontlinemobile.model.AccessToken;
import com.symezo.frontlinemobile.model.UserProducts;
import com.symezo.frontlinemobile.service.SessionStorageService;
import com.symezo.frontlinemobile.service.UserProductsService;

import okhttp3.Request;

/**
 * Defines default impersonation implementation.
 * Assumes no impersonation.
 */

public abstract class AbstractImpersonation implements IImpersonation {

    /**
     * The request argument is ignored here; the token always comes from session storage, whatever
     * request is being sent.
     */
    public AccessToken getAccessToken(Request request, SessionStorageService sessionStorageService) {
        return sessionStorageService.getAccessToken();
    }

    public UserProductsService.UserProfileParameters getUserProfileParameters(
            UserProductsService userProductsService, String username) {

        return userProductsService.getUserProfileParameters(username);
    }

    public String getIdentityForRequest(UserProducts.ApplicationUser applicationUser) {
        return applicationUser.getId();
    }
}
