/*
 * Stores the list it receives, null included, as the activity's savedList, replacing the previous
 * one.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import java.util.ArrayList

class JobListSavedListCallback internal constructor(private val activity: JobListActivity) :
    (ArrayList<*>?) -> Unit {
    override fun invoke(arrayList: ArrayList<*>?) {
        activity.savedList = arrayList
    }
}
