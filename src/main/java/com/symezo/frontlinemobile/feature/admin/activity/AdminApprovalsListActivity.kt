/*
 * Admin screen that hosts one ApprovalsFragment in the bottom-navigation layout and shows the
 * action bar each time it resumes.
 */
package com.symezo.frontlinemobile.feature.admin.activity

import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BottomNavActivity
import com.symezo.frontlinemobile.feature.admin.fragment.ApprovalsFragment

class AdminApprovalsListActivity : BottomNavActivity() {

    override fun getScreenName(): String =
        getString(R.string.admin_approvals_list_activity_tracking_screen_name)

    /**
     * Injects the component before the fragment is created and added. On recreation the fragment
     * manager restores the existing ApprovalsFragment, so none is added.
     */
    override fun onContentReady() {
        val app = application as FLApplication
        val component = app.mainComponent
        component.inject(this)
        // This tag must stay equal to the one passed to add below. Otherwise a restored fragment
        // is not found and a second one is added over it.
        if (supportFragmentManager.findFragmentByTag("AdminApprovalsListFragment") != null) return
        val approvalsFragment = ApprovalsFragment()
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.add(
            R.id.fragment_container,
            approvalsFragment,
            "AdminApprovalsListFragment"
        )
        fragmentTransaction.commit()
    }

    override fun onResume() {
        super.onResume()

        supportActionBar?.show()
    }
}
