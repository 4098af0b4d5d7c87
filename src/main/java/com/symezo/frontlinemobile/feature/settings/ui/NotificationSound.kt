package com.symezo.frontlinemobile.feature.settings.ui

import androidx.annotation.RawRes
import androidx.annotation.StringRes
import com.symezo.frontlinemobile.R

/**
 * The sounds a substitute can pick for job notifications. [fileName] is the name stored under
 * "selected_notification_sound" and read back by NotificationSoundHelper.toSoundType.
 */
enum class NotificationSound(val fileName: String, @StringRes val labelResId: Int, @RawRes val soundResId: Int) {
    ACCENT("Accent", R.string.notification_sound_accent, R.raw.accent),
    ALERT("Alert", R.string.notification_sound_alert, R.raw.alert),
    ASTERISK("Asterisk", R.string.notification_sound_asterisk, R.raw.asterisk),
    BOUNCE("Bounce", R.string.notification_sound_bounce, R.raw.bounce),
    BREEZE("Breeze", R.string.notification_sound_breeze, R.raw.breeze),
    CHIMES("Chimes", R.string.notification_sound_chimes, R.raw.chimes),
    ENLIGHTENMENT("Enlightenment", R.string.notification_sound_enlightenment, R.raw.enlightenment),
    FRONTLINE("Frontline", R.string.notification_sound_frontline, R.raw.frontline),
    JOBULATOR("Jobulator", R.string.notification_sound_jobulator, R.raw.jobulator),
    MOBILE_PUSH("Mobile_Push", R.string.notification_sound_mobile_push, R.raw.mobile_push),
    SHORT_CODE("Short_Code", R.string.notification_sound_short_code, R.raw.short_code),
    STEEL_DRUM("Steel_Drum", R.string.notification_sound_steel_drum, R.raw.steel_drum),
    UPDATE("Update", R.string.notification_sound_update, R.raw.update)
}
