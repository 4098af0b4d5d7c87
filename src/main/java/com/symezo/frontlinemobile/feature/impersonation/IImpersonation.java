package com.symezo.frontlinemobile.feature.impersonation;

import com.symezo.frontlinemobile.model.AccessToken;
import com.symezo.frontlinemobile.model.UserProducts;
import com.symezo.frontlinemobile.service.SessionStorageService;
import com.symezo.frontlinemobile.service.UserProductsService;

import okhttp3.Request;

/**
 * Interface for implementation of impersonation feature.
 */
public interface IImpersonation {

    /**
     * Returns the UserProfileParameters for the given identifier.
     *
     * The returned parameters may differ based on the type of logged in user.
     *
     * @param userProductsService UserProductsService
     * @param identifier String
     * @return UserProfileParameters
     */
    UserProductsService.UserProfileParameters getUserProfileParameters(
            UserProductsService userProductsService, String identifier);

    /**
     * Returns the identity for the current app user to be used in API requests.
     *
     * The returned identity may differ based on the type of logged in user.
     *
     * @param applicationUser ApplicationUser
     * @return String identity for request identity header
     */
    String getIdentityForRequest(UserProducts.ApplicationUser applicationUser);

    /**
     * Returns the AccessToken for the given request.
     *
     * The returned AccessToken may differ based on the type of logged in user.
     *
     * @param request Request
     * @param sessionStorageService SessionStorageService
     * @return AccessToken
     */
    AccessToken getAccessToken(Request request, SessionStorageService sessionStorageService);
}
