/*
 * Immutable record of one app launch: identifiers, optional activity and source, start and end
 * times, and a cold-start flag.
 */
package app.flow

class AppLaunchEvent(val name: String,
                     val appLaunchId: String,
                     val activityName: String?,
                     val launchSource: String?,
                     val startTime: Long,
                     val endTime: Long,
                     val isColdStart: Boolean)
