package com.symezo.frontlinemobile.feature.timesheets.activity

import android.content.Intent
import android.os.Bundle
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity

/**
 * Confirms a timesheet submission or undo. Done closes it with RESULT_OK and hands back the
 * extras it was started with, so the submission screen closes too.
 */
class SubmissionSuccessfulActivity : BaseActivity() {

    override fun getScreenName(): String = getString(R.string.submission_successful_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_submission_successful)
        supportActionBar?.setTitle(R.string.submission_successful_title)
        findViewById<android.view.View>(R.id.submission_successful_done).setOnClickListener {
            setResult(RESULT_OK, Intent().putExtras(intent))
            finish()
        }
    }
}
