package com.symezo.frontlinemobile.activity

import appinfo.PackageInfoReader
import app.binding.ServiceHolder
import app.view.bridge.AppContext
import app.view.bridge.ConfigProvider
import callbacks.ButtonClickListener2
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.perf.transport.TransportManager
import com.instabug.survey.SurveyPlugin
import app.diagnostics4.DiagnosticsLogger
import app.exec.TaskRunner
import app.lorsarix.LorsaRixModule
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
import java.io.File

/**
 * The bug-reporting SDK's and the libraries' tasks that were merged into [DispatchRunnable]: one of
 * them runs on [target], chosen by [kind] (the kinds keep their numbers from that merge).
 */
class SdkDispatchRunnable(val target: Any, val kind: Int) : Runnable {
    /**
     * The branch is chosen by kind, and each branch casts target to its own type, so a kind paired
     * with the wrong target throws ClassCastException. Every kind outside 16..28 falls to the last
     * branch and treats target as a SessionFilter.
     */
    override fun run() {
        when (kind) {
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
