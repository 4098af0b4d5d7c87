/*
 * Holds one row's reason and amount text views, assigned right after inflation.
 */
package com.symezo.frontlinemobile.feature.absences.adapter

import android.widget.TextView

internal class PastAbsencesViewHolder {
    lateinit var reason: TextView
    lateinit var amount: TextView
}
