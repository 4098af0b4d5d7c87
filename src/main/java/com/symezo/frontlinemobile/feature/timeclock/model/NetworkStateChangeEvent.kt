/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.symezo.frontlinemobile.feature.timeclock.model

class NetworkStateChangeEvent
