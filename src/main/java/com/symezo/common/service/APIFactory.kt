/*
 * Builds the shared HTTP stack. One OkHttp client with 15-second connect, read and write timeouts
 * feeds a Retrofit instance. That instance resolves endpoint paths against a fixed base URL and
 * maps JSON with a default Gson.
 */
package com.symezo.common.service

import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

var okHttpClient: OkHttpClient =
        OkHttpClient.Builder()
                .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build()

val APIFactory: Retrofit = Retrofit.Builder()
        .baseUrl("https://api.example/api/v1/")
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        .build()
