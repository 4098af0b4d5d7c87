package app.analytics

import androidx.annotation.StringRes
import com.symezo.frontlinemobile.R

/**
 * Analytics events the Home cards log; each names its event through a string resource, the way
 * AnalyticsService.trackEvent takes them.
 */
enum class AnalyticsEvent(@StringRes val eventId: Int) {
    DISMISS_WIDGET_WAGE_STREAM(R.string.event_Wagestream_WSDashDismiss),
    DISMISS_WIDGET_WHATS_NEW(R.string.event_dismiss_widget_whats_new)
}
