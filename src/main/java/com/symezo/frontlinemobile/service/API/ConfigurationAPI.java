/*
 * Retrofit endpoint: a GET to /api/configuration with caller-supplied headers and an orgId query
 * parameter, emitting one MobileConfiguration through an RxJava Single.
 */
package com.symezo.frontlinemobile.service.API;

import com.symezo.frontlinemobile.model.MobileConfiguration;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

public interface ConfigurationAPI {

    String TAG = "ConfigurationAPI";

    @GET("/api/configuration")
    Single<MobileConfiguration> getMobileConfiguration(
            @HeaderMap Map<String, String> headers,
            @Query("orgId") String orgId
    );
}
