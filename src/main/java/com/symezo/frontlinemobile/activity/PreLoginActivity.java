package com.symezo.frontlinemobile.activity;

/**
 * Marker interface for activities shown before the user is logged in.
 */
public interface PreLoginActivity {

}
