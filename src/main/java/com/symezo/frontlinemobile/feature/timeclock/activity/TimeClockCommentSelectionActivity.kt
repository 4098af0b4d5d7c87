/*
 * Hosts a TimeClockCommentFragment where the user picks a time clock comment, and sends the choice
 * back to the calling screen. onContentReady fills the inherited service fields from the
 * application's component, reads an optional starting comment from the intent and adds the
 * fragment. The save menu item then reads the fragment's checked radio button. If that gives a
 * comment, save sets it as the result with code 200 and finishes.
 */
package com.symezo.frontlinemobile.feature.timeclock.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BottomNavActivity
import com.symezo.frontlinemobile.feature.timeclock.fragment.TimeClockCommentFragment
import com.symezo.frontlinemobile.service.CrashReportingService

class TimeClockCommentSelectionActivity() : BottomNavActivity() {
    /**
     * Kept so the save action can reach the fragment's radio group and comment list; it is null
     * until onContentReady runs.
     */
    var commentFragment: TimeClockCommentFragment? = null
    var initialCustomComment: String? = null

    override fun getScreenName(): String {
        return getString(R.string.time_clock_add_comment_activity_tracking_screen_name)
    }

    override fun onContentReady() {
        (application as FLApplication).mainComponent.apply {
            workerService = absenceDependenciesProvider.get()
            absenceService = absenceServiceProvider.get()
            analyticsService = analyticsLoggerProvider.get()
            eventBus = eventBusProvider.get()
            sessionStorageService = sessionStorageServiceProvider.get()
            userProductsService = userProductsServiceProvider.get()
            sharedPreferencesService = sharedPreferencesServiceProvider.get()
            sessionManagerService = sessionManagerServiceProvider.get()
            kibanaLoggingManager = offlineLoggingServiceProvider.get()
            secureDataManager = secureDataManagerProvider.get()
            getStatusRepository = statusRefresherProvider.get()
            getStatusHelper = appNavigatorProvider.get()
            flLogManager = errorLogManagerProvider.get()
            mTokenManager = tokenManagerProvider.get()
            this@TimeClockCommentSelectionActivity.networkStateProvider = networkMonitorProvider.get()
            // Resolved from the provider but not used here
            val crashReportingService: CrashReportingService = crashReportingServiceProvider.get()
            featureGroupManager = featureGroupManagerProvider.get()
        }

        // This is null when the caller sent no extra; a null or empty value skips the arguments,
        // so the fragment starts with none.
        initialCustomComment = intent.getStringExtra("initial_custom_comment")

        // Create the fragment
        commentFragment = TimeClockCommentFragment()

        // Pass the initial custom comment to the fragment
        if (!initialCustomComment.isNullOrEmpty()) {
            val bundle = Bundle()
            bundle.putString("commentKey", initialCustomComment)
            commentFragment?.arguments = bundle
        }

        val fragment = commentFragment
        if (fragment != null) {
            val transaction = supportFragmentManager.beginTransaction()
            // Tagged with the fragment's class name inside R.id.fragment_container.
            transaction.add(R.id.fragment_container, fragment, TimeClockCommentFragment::class.java.name)
            transaction.commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_save_only, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.save -> {
                var comment: String? = null
                val fragment = commentFragment
                if ((fragment != null) && (fragment is TimeClockCommentFragment)) {
                    val radioGroup = fragment.commentsRadioGroup
                    val radioButtonId = radioGroup.checkedRadioButtonId
                    // With nothing checked, the id is -1, findViewById gives null and indexOfChild
                    // gives -1, so the check below takes no comment.
                    val checkedIndex: Int = radioGroup.indexOfChild(radioGroup.findViewById(radioButtonId))
                    val comments = fragment.comments
                    // A missing or empty list, or no checked button, leaves comment null.
                    if ((null != comments) && (0 < comments.size) && (checkedIndex >= 0)) {
                        if (fragment.freeFormAllowed) {
                            // When free form is allowed, the last button stands for the custom
                            // text. With 4 comments, index 3 reads the text field and indices 0 to
                            // 2 read list entries.
                            if (checkedIndex == comments.size - 1) {
                                comment = fragment.customComment.text.toString()
                            } else {
                                comment = comments[checkedIndex].comment
                            }
                        } else {
                            comment = comments[checkedIndex].comment
                        }
                    }
                }

                // Only finish if we retrieved a valid comment from the child fragment
                if (null != comment) {
                    val resultIntent = Intent()
                    resultIntent.putExtra("commentKey", comment)
                    // The code is 200 rather than RESULT_OK, so the caller has to match 200.
                    setResult(200, resultIntent)
                    finish()
                }

                // Save is consumed even when no comment was found, so the screen stays open.
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // The title and action bar visibility are set again on each resume.
        run {
            val actionBar = supportActionBar
            if (actionBar != null) {
                actionBar.setTitle(R.string.comments)

                actionBar.show()
            }
        }
    }
}
