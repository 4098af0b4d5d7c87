package com.symezo.frontlinemobile.activity

import android.view.View
import android.view.accessibility.AccessibilityEvent
import appinfo.PackageInfoReader
import app.binding.ServiceHolder
import app.view.bridge.AppContext
import app.view.bridge.ConfigProvider
import callbacks.ButtonClickListener2
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceReviewActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceShiftTypeActivity
import com.symezo.frontlinemobile.feature.feedback.activity.FeedbackActivity
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.feature.home.activity.WidgetOrderActivity
import com.symezo.frontlinemobile.feature.home.activity.WidgetPreferenceBuilder
import com.symezo.frontlinemobile.feature.home.activity.WidgetVisibilityFilter
import com.symezo.frontlinemobile.feature.home.activity.ListCollector
import com.symezo.frontlinemobile.feature.home.activity.TabSelectionHandler
import com.symezo.frontlinemobile.feature.home.fragment.PgActivityFragment
import com.symezo.frontlinemobile.feature.home.fragment.AdminOverviewFragment
import com.symezo.frontlinemobile.feature.home.model.UserWidgetPreference
import com.symezo.frontlinemobile.feature.jobulator.activity.ChooseCalendarAccountDialog
import com.symezo.frontlinemobile.feature.login.activity.LoginActivity
import com.symezo.frontlinemobile.feature.timeclock.fragment.TimeClockCommentFragment
import com.symezo.frontlinemobile.feature.timesheets.activity.AddTimeEntryActivity
import com.symezo.frontlinemobile.insights.activity.NumberComparisonFragment
import com.symezo.frontlinemobile.insights.fragment.AbsenceFillRateWidgetFragment
import com.symezo.frontlinemobile.insights.fragment.ApplicationsPerJobPostingInsightsFragment
import com.symezo.frontlinemobile.insights.fragment.InsightsFragment2
import com.symezo.frontlinemobile.insights.fragment.NonWorkingSubstitutesFragment
import com.symezo.frontlinemobile.view.ShimmeringRoundedRect
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.perf.transport.TransportManager
import com.instabug.survey.SurveyPlugin
import app.diagnostics4.DiagnosticsLogger
import app.exec.TaskRunner
import app.lorsarix.LorsaRixModule
import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices
import prefs.SharedPreferencesEditorWrapper
import app.reporting.SdkServiceFactory
import app.welsaria.DeviceInfoReader
import app.welsaria.InstabugUtils
import app.lifecycle5.EventDispatcher
import app.sessions.SessionHandler
import state.SessionEvent2
import app.sessions.sync.SessionDispatcher
import app.sessions.sync.SessionFilter
import app.diagnostics5.SdkHelper
import app.surveys.SurveyValidator
import app.home.widgets.WidgetOrderComparator
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java8.util.stream.StreamSupport

/** Runs one of several UI and SDK tasks on [target], chosen by [kind]. */
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {
    /**
     * The branch is chosen by kind, and each branch casts target to its own type, so a kind paired
     * with the wrong target throws ClassCastException. Every kind outside 0..28 falls to the last
     * branch and treats target as a SessionFilter.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as BaseActivity
                // The session is cleared before the login screen starts, so that screen never sees
                // the old session.
                activity.sessionManagerService.clearSession()
                activity.startActivity(LoginActivity.createIntent(activity))
            }
            1 -> {
                val requestCode = CreateAbsenceReviewActivity.requestCode
                val activity = target as CreateAbsenceReviewActivity
                // Result code 260 goes back to the calling activity before this one finishes.
                activity.setResult(260)
                activity.finish()
            }
            2 -> {
                val zeroValue = CreateAbsenceShiftTypeActivity.ZERO_VALUE
                val activity = target as CreateAbsenceShiftTypeActivity
                val startTime = activity.createAbsenceFlowManager.startTime
                val endTime = activity.createAbsenceFlowManager.endTime
                val breakStartTime = activity.createAbsenceFlowManager.breakStartTime
                val breakEndTime = activity.createAbsenceFlowManager.breakEndTime
                // Times are applied only when both start and end exist. updateDeductBreakState
                // runs after them and before the visibility check below.
                if (startTime != null && endTime != null) {
                    activity.setStartAndEndTimes(startTime, endTime)
                    activity.updateDeductBreakState()
                }
                // The stored deduct-break flag is copied to the switch only while its layout is
                // visible.
                if (activity.deductBreakSwitchLayout.visibility == View.VISIBLE) {
                    activity.deductBreakSwitch.isChecked = activity.createAbsenceFlowManager.deductBreak
                }
                if (breakStartTime != null && breakEndTime != null) {
                    activity.setBreakTimes(breakStartTime, breakEndTime)
                }
            }
            3 -> {
                val requestCode = FeedbackActivity.requestCode
                val activity = target as FeedbackActivity
                activity.progressContainer.visibility = View.GONE
                val saveMenuItem = activity.saveMenuItem
                // The menu item may still be null if the menu is not built yet, and then it is
                // left as it is.
                saveMenuItem?.isVisible = true
            }
            4 -> {
                val knownWidgetNames = HomeActivity.knownWidgetNames
                val activity = target as HomeActivity
                // Nothing happens unless the activity is active, not even stopping the refresh
                // indicator.
                if (activity.isActive) {
                    activity.binding.loadingProgressBar.visibility = View.VISIBLE
                    val possibleWidgets = ArrayList<String>()
                    val singleSelectedAppUserId = activity.userProductsService.getSelectedAppUserId()
                    // The selected app user id is the key when present, otherwise the flid.
                    val key = singleSelectedAppUserId ?: activity.userProductsService.getFlid()
                    val widgetsUser = activity.sharedPreferencesService.getWidgets(key)
                    if (widgetsUser != null) {
                        // Saved widgets are sorted in place first, so their order leads. Known
                        // names not yet listed follow in their own order, with no duplicates:
                        // saved [B, A] sorted to [A, B] plus known [A, B, C] gives [A, B, C].
                        Collections.sort(widgetsUser, WidgetOrderComparator())
                        for (widget in widgetsUser) {
                            possibleWidgets.add(widget.name)
                        }
                    }
                    knownWidgetNames.forEach { widgetName -> if (!possibleWidgets.contains(widgetName)) possibleWidgets.add(widgetName) }
                    // Without a selected organization the progress bar stays visible and the
                    // action button is not shown. Only the swipe refresh is stopped.
                    if (activity.userProductsService.getSelectedOrganizationId() != null) {
                        val mobileConfig = activity.sessionStorageService.mobileConfiguration
                        val sessionStorageService = activity.sessionStorageService
                        val services = HomeFragmentHelperBundleOfServices(sessionStorageService, activity.sharedPreferencesService,
                            activity.userProductsService, activity.professionalGrowthService, mobileConfig)
                        val widgetsVisible = ArrayList<String>()
                        val visibilityFilter = WidgetVisibilityFilter(activity, services)
                        val collector = ListCollector(widgetsVisible, 0)
                        StreamSupport.stream(possibleWidgets).filter { visibilityFilter(it) }.forEach { collector(it) }
                        // This one-element array is a mutable int handed to
                        // WidgetPreferenceBuilder, so its value can carry over between calls.
                        val index = intArrayOf(0)
                        // The shared visible-widget list is emptied before the rebuild, so
                        // repeated refreshes do not stack entries.
                        UserWidgetPreference.getAllVisibleWidgets().clear()
                        val preferenceBuilder = WidgetPreferenceBuilder(activity, index)
                        StreamSupport.stream(widgetsVisible).forEach { preferenceBuilder(it) }
                        // The admin overview is added after the widget preferences and before tab
                        // selection runs.
                        if (sessionStorageService.isAdmin()) {
                            activity.addWidgetFragment(AdminOverviewFragment(), "AdminOverview")
                        }
                        val tabSelectionHandler = TabSelectionHandler(activity)
                        StreamSupport.stream(widgetsVisible).forEach { tabSelectionHandler(it) }
                        activity.binding.actionButton.setVisibility(View.VISIBLE)
                        activity.binding.loadingProgressBar.visibility = View.GONE
                    }
                    // The refresh indicator is stopped whether or not widgets were rebuilt.
                    activity.binding.swipeRefreshLayout.setRefreshing(false)
                }
            }
            5 -> {
                val zeroIndex = WidgetOrderActivity.ZERO_INDEX
                val activity = target as WidgetOrderActivity
                activity.widgetAdapter?.notifyDataSetChanged()
            }
            6 -> {
                val defaultIndex = PgActivityFragment.DEFAULT_INDEX
                val fragment = target as PgActivityFragment
                // A focus event lets accessibility services announce the checked-out time.
                fragment.checkedOutTimeTv.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
            7 -> {
                val dialog = target as ChooseCalendarAccountDialog
                dialog.eventBus.f(ChooseCalendarAccountDialog.ClickHandlerStub())
            }
            8 -> {
                val fragment = target as TimeClockCommentFragment
                fragment.customComment.clearFocus()
                fragment.customComment.visibility = View.GONE
            }
            9 -> {
                val activity = target as AddTimeEntryActivity
                val defaultIndex = AddTimeEntryActivity.DEFAULT_INDEX
                activity.finish()
            }
            10 -> {
                (target as NumberComparisonFragment).showLoading()
            }
            11 -> {
                (target as AbsenceFillRateWidgetFragment).showLoading()
            }
            12 -> {
                (target as ApplicationsPerJobPostingInsightsFragment).showLoading()
            }
            13 -> {
                (target as InsightsFragment2).showLoading()
            }
            14 -> {
                (target as NonWorkingSubstitutesFragment).showLoading()
            }
            15 -> {
                ShimmeringRoundedRect.fadeThirdToFirst(target as ShimmeringRoundedRect)
            }
            16 -> {
                (target as com.google.android.material.textfield.d_2).t(true)
            }
            17 -> {
                (target as TextInputLayout).f_3.requestLayout()
            }
            18 -> {
                (target as com.google.android.material.timepicker.c_2).p()
            }
            19 -> {
                TransportManager.e(target as TransportManager)
            }
            20 -> {
                SurveyPlugin.f(target as SurveyPlugin)
            }
            21 -> {
                val surveyHandler = target as com.instabug.survey.c_2
                val context = surveyHandler.a.get()
                if (context != null) {
                    val appVersion = PackageInfoReader.getPackageInfo(context).versionName
                    val appBuild = DeviceInfoReader.getAppBuild(context)
                    surveyHandler.c = SurveyValidator(surveyHandler, appVersion, appBuild)
                    com.instabug.survey.c_2.i()
                }
            }
            22 -> {
                val wrapper = target as SharedPreferencesEditorWrapper
                // commit writes synchronously on the calling thread; its boolean result is not
                // used.
                wrapper.editor.commit()
            }
            23 -> {
                val path = target as String
                // A missing file is not an error here; delete just returns false.
                File(path).delete()
            }
            24 -> {
                val holder = target as ServiceHolder
                holder.execute()
            }
            25 -> {
                val handler = target as SessionHandler
                // A null pair means nothing is pending. A null report task also leaves nothing to
                // run.
                val pair = handler.source.loadPendingCrash(TaskRunner.shared)
                if (pair != null) {
                    handler.sink.createReportTask(pair.first, pair.second, TaskRunner.shared, null)?.run()
                }
            }
            26 -> {
                val helper = target as ButtonClickListener2
                // Any failure while listing or syncing is caught. A failure on one crash stops the
                // loop, so later crashes are not synced in this run.
                val r = Result.runCatching {
                    val crashes = helper.crashStore.getCrashIds(TaskRunner.getDefault())
                    for (crash in crashes) {
                        helper.syncCrash(crash)
                    }
                }
                SdkHelper.logFailure(r, "Something went wrong while retrieving crashes", true)
            }
            27 -> {
                val sessionEvent = target as SessionEvent2
                val dispatcher = EventDispatcher
                val message = "Something went wrong while handling $sessionEvent"
                // Failures are reported and logged here and never rethrown.
                val r = Result.runCatching {
                    InstabugUtils.logDebug("IBG-Core", "session $sessionEvent event happen at ${sessionEvent.eventTime}")
                    dispatcher.handleEvent(sessionEvent)
                }
                val e = r.exceptionOrNull()
                if (e != null) {
                    val buildMessage = SdkServiceFactory.buildMessageWith(message, e)
                    DiagnosticsLogger.report(0, buildMessage, e)
                    InstabugUtils.logErrorWithThrowable("IBG-Core", buildMessage, e)
                }
            }
            28 -> {
                val module = target as LorsaRixModule
                // Rates refresh only when settings exist and a rate config is present.
                // reportLorsaRix runs in every case.
                if (ConfigProvider.getSettings() != null) {
                    AppContext.getInstance().rateConfig?.let {
                        // toMutableMap makes a new map, so updateRates gets a copy, not the
                        // config's own map.
                        val rates = it.rates.toMutableMap()
                        module.sessionStore.value.updateRates(rates)
                        module.dispatcher.value.update(module.getConfig())
                    }
                }
                LorsaRixModule.reportLorsaRix()
            }
            else -> {
                val filter = target as SessionFilter
                // While sessions are inactive the filter is not enqueued and no job runs.
                if (SessionDispatcher.sessionSettings.value.isActive) {
                    SessionDispatcher.sessionConfig.value.enqueue(filter)
                    SessionDispatcher.sessionStore.value.performJob()
                }
            }
        }
    }
}
