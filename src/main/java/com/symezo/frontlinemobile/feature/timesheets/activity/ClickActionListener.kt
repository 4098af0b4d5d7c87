/*
 * Wraps a Kotlin lambda as a View.OnClickListener, passing each clicked view straight to it.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity

import android.view.View

public class ClickActionListener(private val switch: Int, private val action: ((View?) -> Unit)) : View.OnClickListener {
    public override fun onClick(view: View?) {
        action(view)
    }
}
