/*
 * Logs exactly one analytics event for the kind of user who signed in, based on the selected app
 * user from UserProductsService. Organisation and campus users log the admin event, and
 * substitutes log the substitute event. Any other type, or no selected user, keeps the employee
 * default.
 */
package app.helper

import android.content.res.Resources
import app.analytics.AnalyticsLogger
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.UserProducts
import com.symezo.frontlinemobile.service.UserProductsService

class SendUserTypeLoggedInEvent(
    private val service: UserProductsService,
    private val analyticsLogger: AnalyticsLogger,
    private val resources: Resources
) {
    fun sendEvent() {
        var eventId = R.string.event_employee_logged_in

        service.selectedAppUser?.apply {
            when (this.type) {
                UserProducts.ApplicationUserType.ABSENCE_AND_TIME_ORGANIZATION, UserProducts.ApplicationUserType.ABSENCE_AND_TIME_CAMPUS ->
                    eventId = R.string.event_admin_logged_in
                UserProducts.ApplicationUserType.ABSENCE_AND_TIME_SUBSTITUTE ->
                    eventId = R.string.event_substitute_logged_in
                else -> {}
            }
        }

        // The event is named by a string resource id, resolved through the resources given at
        // construction.
        analyticsLogger.logStringEvent(resources, eventId)
    }
}
