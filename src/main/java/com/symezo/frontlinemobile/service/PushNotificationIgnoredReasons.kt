/*
 * Enumerates conditions, each paired with a fixed readable phrase in reason, such as a missing
 * access token or the app being in the foreground.
 */
package com.symezo.frontlinemobile.service

enum class PushNotificationIgnoredReasons(
		val reason: String
) {
	HAS_NO_ACCESS_TOKEN("has no access token"),
	HAS_NO_ENABLED_SUBSTITUTE_ROLE("has no enabled substitute role"),
	HAS_NO_USER_PRODUCTS("has no user products"),
	APP_IN_FOREGROUND("application in foreground"),
	NOTIFICATIONS_DISABLED_BY_USER("push notifications disabled by user")
}
