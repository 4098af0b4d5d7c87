/*
 * Sets up Dynatrace monitoring for the current process and then applies privacy options, but only
 * when Dynatrace is enabled. execute reads the enable flag from the mobile configuration, falling
 * back to the stored preference with default true. It then normalizes the beacon URL with a regex
 * and builds a g1.b_2 configuration from the application id and the fields of paramsBuilder. h_2.k
 * is called only if an application and a configuration exist, the process is not isolated, its
 * name lacks ":dynatrace_replay_service", and the q_2.c flag is still unset, all under the q_2.b
 * lock. Afterwards, if agentStarted holds and settings.g.s is true, the privacy options are
 * checked, saved to preferences and passed to h_2.j.
 */
package com.symezo.frontlinemobile.logging.manager

import android.app.Application
import android.os.Build
import com.dynatrace.android.agent.q_2
import com.dynatrace.android.agent.t_2
import com.dynatrace.android.agent.w_2
import g1.o_2
import java.util.regex.Pattern

class InitializeCoroutine(val dynatraceManager:DynatraceManager) {
    suspend fun execute() {
                // sessionStorageService is lateinit in DynatraceManager, so this line throws if it
                // was never assigned. The configured value wins over the preference, whose default
                // is true.
                val isDynatraceEnable =
                    dynatraceManager.sessionStorageService.takeIf{ dynatraceManager.sessionStorageService.getMobileConfiguration() != null }
                        ?.getMobileConfiguration()?.isDynatraceEnable()
                        ?: dynatraceManager.sessionStorageService.getPreferences().getBoolean(
                            "isDynatraceEnable",
                            true
                        )
                val dynatraceUrl = "https://beacon.monitoring.example/mbeacon"
                val applicationID = "YOUR_APPLICATION_ID"
                // When the flag is off, nothing below runs: neither the setup nor the privacy
                // update.
                if (isDynatraceEnable) {
                    val application = dynatraceManager.application
                    val moduleOptions: g1.a_2 = g1.a_2.SAAS
                    // The builder's fields, after h and j are set to true, are copied positionally
                    // into the g1.b_2 constructor below.
                    val paramsBuilder: g1.c_2 = g1.f()
                    paramsBuilder.h = true
                    paramsBuilder.j = true
                    val logTag = g1.c_2.s
                    // splits the beacon url into scheme, host and path
                    val matcher = Pattern.compile("^(https?://)?([^\\s/\$.?#](?::?[^\\s?]*\\@)?[^\\s/:?]*(?::[\\d]+)?)(?:/|\$)([^\\s?]*)")
                        .matcher(dynatraceUrl)
                    matcher.find()
                    val beaconUrl: String? = if (matcher.matches()) {
                        val scheme = matcher.group(1)
                        val host = matcher.group(2)
                        val path = matcher.group(3)
                        // An empty host or an empty path rejects the URL, so a URL with nothing
                        // after the host yields null and no configuration.
                        if (host != null && host.isNotEmpty() && path != null && path.isNotEmpty()) {
                            val builder = StringBuilder()
                            builder.append(scheme ?: "https://")
                            builder.append(host)
                            if (path.isNotEmpty()) {
                                builder.append("/")
                                // Only one trailing slash is removed, so path "a//" is written as
                                // "a/".
                                if (path.endsWith("/")) {
                                    builder.append(path, 0, path.length - 1)
                                } else {
                                    builder.append(path)
                                }
                            }
                            builder.toString()
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                    // config stays null when the URL is rejected. That skips the setup block, but
                    // not the privacy step, which depends only on agentStarted.
                    val config: g1.b_2?
                    if (beaconUrl == null) {
                        // The rejection is logged only when paramsBuilder.g is true.
                        if (paramsBuilder.g) {
                            q1.c_2.j(logTag, "invalid value for the beacon url \"" + dynatraceUrl + "\"")
                            q1.c_2.j(logTag, "discard invalid configuration")
                        }
                        config = null
                    } else {
                        // Every underscore in the result of q1.c_2.h is replaced with %5F, so
                        // "a_b" would become "a%5Fb". truncatedId and encodedId are both passed to
                        // g1.b_2.
                        val truncatedId = q1.c_2.g(250, applicationID)
                        val encodedId = q1.c_2.h(truncatedId).replace("_", "%5F")
                        config = g1.b_2(
                            truncatedId, encodedId, beaconUrl, moduleOptions,
                            paramsBuilder.a, paramsBuilder.k, paramsBuilder.l, paramsBuilder.m, paramsBuilder.n,
                            paramsBuilder.j, paramsBuilder.b, paramsBuilder.o, paramsBuilder.c, paramsBuilder.d,
                            paramsBuilder.e, paramsBuilder.f, paramsBuilder.g, paramsBuilder.p, paramsBuilder.h,
                            paramsBuilder.i, paramsBuilder.q, paramsBuilder.r
                        )
                    }
                    // Setup needs an application, which DynatraceManager leaves null until it is
                    // assigned, and a non-null config.
                    if (application != null && config != null) {
                        val sdkVersion = Build.VERSION.SDK_INT
                        // a failed lookup is treated like an isolated process
                        val isolated: Boolean = if (sdkVersion >= 28) {
                            android.os.Process.isIsolated()
                        } else {
                            try {
                                // Below API 28, isIsolated is looked up by reflection and invoked
                                // with a null receiver, as a static method.
                                android.os.Process::class.java.getDeclaredMethod("isIsolated")
                                    .invoke(null) as Boolean
                            } catch (e: Exception) {
                                if (t_2.a) {
                                    q1.c_2.c()
                                }
                                true
                            }
                        }
                        // An isolated process never reaches h_2.k and only logs a notice, and only
                        // when config.q is true.
                        if (!isolated) {
                            var processName: String? = null
                            // The process name comes from Application.getProcessName from API 28
                            // on, and otherwise from ActivityThread.currentProcessName by
                            // reflection. If that fails it stays null, and a null name is treated
                            // like any other process.
                            if (sdkVersion >= 28) {
                                processName = Application.getProcessName()
                            } else {
                                try {
                                    processName = Class.forName("android.app.ActivityThread")
                                        .getMethod("currentProcessName").invoke(null) as String?
                                } catch (e: Exception) {
                                    // process name stays unknown
                                }
                            }
                            // A process whose name contains ":dynatrace_replay_service" skips
                            // setup, so only other processes call h_2.k.
                            if (processName == null || !processName.contains(":dynatrace_replay_service")) {
                                // Checking q_2.c while holding the q_2.b lock means h_2.k runs
                                // once across concurrent callers, until ShutdownCoroutine clears
                                // the same flag under the same lock.
                                synchronized(q_2.b) {
                                    val initialized = q_2.c
                                    if (!initialized.get()) {
                                        try {
                                            val appId = config.a
                                            val configBeaconUrl = config.c
                                            val mixedDelegate = com.dynatrace.android.agent.mixed.d_2(application)
                                            com.dynatrace.android.agent.h_2.k(
                                                application, config,
                                                com.dynatrace.android.agent.mixed.c_2(appId, configBeaconUrl, application, mixedDelegate)
                                            )
                                            // The flag is set only after h_2.k returns. If h_2.k
                                            // throws, the flag stays false and a later execute
                                            // tries again.
                                            initialized.set(true)
                                        } catch (e: Exception) {
                                            if (t_2.a) {
                                                q1.c_2.c()
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (config.q) {
                            q1.c_2.i("Isolated service detected. Monitoring deactivated for this process")
                        }
                    }
                    // The privacy options start at the USER_BEHAVIOR level and are applied
                    // whenever agentStarted is true, even if the setup above was skipped.
                    val optionsBuilder = o_2.a_2()
                    optionsBuilder.a(g1.e_2.USER_BEHAVIOR)
                    var privacyOptions = o_2(optionsBuilder)
                    val agentStarted = t_2.b
                    if (agentStarted.get()) {
                        val settings = com.dynatrace.android.agent.b_2.l
                        if (settings.g.s) {
                            val crashReportingOptedIn = privacyOptions.b
                            // When b is false and c is true, the options are rebuilt from a
                            // builder that copies a, b, c and d. c becomes false only when d is
                            // null, and the warning is logged when t_2.a is true.
                            if (!crashReportingOptedIn) {
                                val crashReplayOptedIn = privacyOptions.c
                                if (crashReplayOptedIn) {
                                    val correctedBuilder = o_2.a_2(0)
                                    correctedBuilder.a = privacyOptions.a
                                    correctedBuilder.b = crashReportingOptedIn
                                    correctedBuilder.c = crashReplayOptedIn
                                    correctedBuilder.d = privacyOptions.d
                                    if (correctedBuilder.d == null) {
                                        correctedBuilder.c = false
                                    }
                                    privacyOptions = o_2(correctedBuilder)
                                    if (t_2.a) {
                                        q1.c_2.j(q_2.a, "CrashReplayOptedIn cannot be true when CrashReportOptIn is false")
                                    }
                                }
                            }
                            // The writes and the h_2.j call happen only when privacyOptions differ
                            // from the value compared here, so unchanged options cause no writes.
                            if (privacyOptions != (if (!agentStarted.get()) g1.h_2.b.a else j1.a_2.a().i.a)) {
                                // Crash opt-in, the data collection level stored by its enum name,
                                // and the crash replay opt-in go into three of the four keys.
                                val editor = settings.d.a.edit().putBoolean("DTXOptInCrashes", privacyOptions.b)
                                    .putString("DTXDataCollectionLevel", privacyOptions.a.name)
                                    .putBoolean("DTXCrashReplayOptedIn", privacyOptions.c)
                                val screenRecordOptedIn = privacyOptions.d
                                // Screen recording has three states: null is stored as -1, true as
                                // 1 and false as 0.
                                if (screenRecordOptedIn == null) {
                                    editor.putInt("DTXCScreenRecordOptedIn", -1)
                                } else {
                                    editor.putInt("DTXCScreenRecordOptedIn", if (screenRecordOptedIn) 1 else 0)
                                }
                                // apply queues the edits without waiting for the disk write, so
                                // h_2.j runs before the preferences are surely persisted.
                                editor.apply()
                                val privacyState = g1.h_2(privacyOptions)
                                com.dynatrace.android.agent.h_2.j(true, privacyState, w_2.c.a())
                            }
                        }
                    }
                }
    }
}
