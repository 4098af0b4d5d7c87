/*
 * Shows the inbox as a Compose list inside a view-based layout with pull-to-refresh. The view
 * model's state flow drives the UI: a spinner while loading with no items, an empty message and a
 * retry snackbar after a failure, or the notification list. Pull-to-refresh, the snackbar's Reload
 * action and onCreate itself all call viewModel.loadNotifications. A separate collector of the
 * view model's loading flow clears the refresh indicator when a load ends. Dependencies are
 * injected right after super.onCreate, before any view is built.
 */
package com.symezo.frontlinemobile.feature.inbox.activity

import themes.resolveThemeValue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BottomNavActivity
import com.symezo.frontlinemobile.databinding.ActivityInboxListLayoutBinding
import com.symezo.frontlinemobile.feature.inbox.viewmodel.InboxViewModel
import com.symezo.frontlinemobile.service.InboxNotificationService
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import kotlinx.coroutines.launch

class InboxActivity : BottomNavActivity() {
    /**
     * Activity-scoped view model obtained lazily through viewModels, so it outlives configuration
     * changes and its state is collected again by the new composition.
     */
    private val viewModel by viewModels<InboxViewModel>()
    /**
     * Assigned in onCreate from the binding. The refresh listener and the loading collector both
     * read it, so neither may run before that assignment.
     */
    lateinit var swipeRefresh: SwipeRefreshLayout
    /** Set only by the component's injector; the list loads through the view model. */
    lateinit var inboxNotificationService: InboxNotificationService

    override fun getScreenName(): String = getString(R.string.inbox_activity_tracking_screen_name)

    /**
     * Checks the inbox entry and unchecks home and settings, so only one bottom tab appears
     * selected.
     */
    override fun clearMenuSelection() {
        menuBar.inboxMenuItem.isChecked = true
        menuBar.homeMenuItem.isChecked = false
        menuBar.settingsMenuItem.isChecked = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as FLApplication).mainComponent.inject(this)
        supportActionBar?.hide()
        val binding = ActivityInboxListLayoutBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        swipeRefresh = binding.inboxListSwipeLayout
        // Keeps the composition alive until the hosting view tree's lifecycle is destroyed, not
        // merely until the view detaches.
        binding.inboxListComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.inboxListComposeView.setContent {
            MaterialTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = colorResource(theme.resolveThemeValue(R.attr.fl_background, true).resourceId)
                ) {
                    val context = LocalContext.current
                    // Each new state emission recomposes this block and re-evaluates which branch
                    // is shown.
                    val state by viewModel.state.collectAsState()
                    val notificationList = state.notificationList
                    // Null and empty lists are treated alike, so no list is drawn. The loading
                    // flag and the throwable then choose between the spinner and the empty
                    // message.
                    if (notificationList.isNullOrEmpty()) {
                        if (state.isLoading) {
                            Column(
                                modifier = Modifier.fillMaxSize().then(Modifier.fillMaxWidth()),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // Spinner and track colours come from theme attributes resolved on
                                // the composition's context.
                                CircularProgressIndicator(
                                    color = colorResource(
                                        context.theme.resolveThemeValue(R.attr.roleSwitchBackground, true).resourceId
                                    ),
                                    trackColor = colorResource(
                                        context.theme.resolveThemeValue(R.attr.gray5, true).resourceId
                                    )
                                )
                            }

                        } else {
                            EmptyInboxMessage(context)
                            // A failure with no items shows an indefinite snackbar whose Reload
                            // action repeats the load. A failure while items exist takes the else
                            // branch and shows the list with no snackbar.
                            if (state.throwable != null) {
                                val coordinatorLayout = binding.inboxCoordinatorLayout
                                // LENGTH_INDEFINITE keeps the snackbar up until it is dismissed or
                                // replaced, so Reload stays reachable.
                                val snackbar = Snackbar.make(
                                    coordinatorLayout,
                                    coordinatorLayout.resources.getText(R.string.unable_to_load_inbox_messages),
                                    Snackbar.LENGTH_INDEFINITE
                                )
                                val snackbarView = snackbar.view
                                val snackbarContext = snackbarView.context
                                snackbarView.setBackgroundColor(
                                    ContextCompat.getColor(
                                        snackbarContext,
                                        snackbarContext.theme.resolveThemeValue(
                                            R.attr.snackbar_background_color, true
                                        ).resourceId
                                    )
                                )
                                snackbar.setAction(R.string.reload) { viewModel.loadNotifications(disposable) }
                                // Colouring the action button relies on the snackbar view's first
                                // child being a SnackbarContentLayout.
                                val actionColor = ContextCompat.getColor(
                                    snackbarContext,
                                    snackbarContext.theme.resolveThemeValue(R.attr.snackbar_action_color, true).resourceId
                                )
                                ((snackbarView as ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(actionColor)
                                // Message text colour comes from the snackbar_message_color
                                // attribute, resolved on the snackbar view's own context.
                                snackbarView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
                                    .setTextColor(
                                        ContextCompat.getColor(
                                            snackbarContext,
                                            snackbarContext.theme.resolveThemeValue(
                                                R.attr.snackbar_message_color, true
                                            ).resourceId
                                        )
                                    )
                                snackbar.show()
                            }
                        }
                    } else {
                        // A non-empty list is shown whatever the loading or error state is.
                        NotificationListScreen(
                            context,
                            notificationList
                        )
                    }
                }
            }
        }
        // A pull gesture starts a fresh load. The SwipeRefreshLayout shows its own spinner until
        // the collector below clears it.
        swipeRefresh.setOnRefreshListener { viewModel.loadNotifications(disposable) }

        // Runs for the activity's lifetime and only switches the refresh indicator off, when
        // loading becomes false. Turning the indicator on is left to the pull gesture.
        lifecycleScope.launch {
            viewModel.isLoading.collect { isLoading ->
                if (!isLoading) {
                    swipeRefresh.setRefreshing(isLoading)
                }
            }
        }
        // Initial load on each onCreate, so a recreated activity loads again.
        viewModel.loadNotifications(disposable)
    }

    companion object {
        const val DEFAULT_PAGE = 0
    }
}
