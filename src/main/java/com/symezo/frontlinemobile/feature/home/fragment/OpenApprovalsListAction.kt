/*
 * Click action for the approvals count row: it starts AdminApprovalsListActivity from the given
 * fragment, building the Intent with the supplied context.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import android.content.Context
import android.content.Intent
import com.symezo.frontlinemobile.feature.admin.activity.AdminApprovalsListActivity

class OpenApprovalsListAction constructor(private val fragment: AdminApprovalsWidgetFragment, val context: Context) : Function0<Unit> {
    override fun invoke() {
        fragment.startActivity(Intent(context, AdminApprovalsListActivity::class.java))
    }
}
