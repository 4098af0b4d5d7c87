/*
 * Adapts the platform ContentResolver taken from a Context to the IContentResolver interface,
 * passing query and insert calls straight through, while getInstance hands out one shared factory
 * that it creates on first use.
 */
package com.symezo.frontlinemobile.calendar;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ContentResolverFactory {

    private static ContentResolverFactory INSTANCE;

    private ContentResolverFactory(){

    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances; the instance is
     * created on the first call and reused after that.
     */
    public static synchronized ContentResolverFactory getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ContentResolverFactory();
        }
        return INSTANCE;
    }

    public IContentResolver getContentResolver(Context context) {
        // The resolver is captured once here, and the returned wrapper keeps using that same
        // object for every later call.
        final ContentResolver contentResolver = context.getContentResolver();
        return new IContentResolver() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
            }

            @Override
            public Uri insert(Uri url, ContentValues values) {
                return contentResolver.insert(url, values);
            }
        };
    }
}
