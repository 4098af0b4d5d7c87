/*
 * Shows a job's details by adding a JobDetailsFragment, which gets the launching intent's extras
 * as its arguments, to the job_details_fl container below a visible action bar.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import android.os.Bundle
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BottomNavActivity

/**
 * Job detail class to show all job details.
 */
class JobDetailsActivity : BottomNavActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		this.supportActionBar?.show()
		this.supportActionBar?.setTitle(R.string.job_detail_title)
		// The layout must be set before the transaction, because the fragment goes into a
		// container that this layout defines.
		setContentView(R.layout.activity_job_details)
		// On recreation the fragment manager restores the existing fragment.
		if (savedInstanceState != null) return
		val detailsFragment = JobDetailsFragment()
		detailsFragment.arguments = intent.extras

		supportFragmentManager.beginTransaction()
			.add(R.id.job_details_fl, detailsFragment, JOB_DETAIL_TAG)
			.commit()
	}

	override fun getScreenName(): String {
		return getString(R.string.job_detail_activity_tracking_screen_name)
	}

	companion object {
		private const val JOB_DETAIL_TAG = "JobDetailDialogFragment"
	}
}
