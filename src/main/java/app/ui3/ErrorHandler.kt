package app.ui3

import com.symezo.common.view.AppToast
import com.symezo.frontlinemobile.feature.jobulator.model.RegistrationReason
import com.symezo.frontlinemobile.feature.orgrolepicker.activity.RolePickerActivity
import com.symezo.frontlinemobile.model.AbsenceReason
import com.symezo.frontlinemobile.service.FLFirebaseMessagingService
import java8.util.function.Function

/**
 * Shared function whose behaviour is selected by [kind]; [receiver] is the object the
 * selected branch works on.
 */
class ErrorHandler<T, R>(val receiver: Any?, val kind: Int) : Function<T, R?> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(obj: T): R? {
        // Each kind casts receiver and obj to a fixed type, so a mismatched pairing fails with
        // ClassCastException.
        when (this.kind) {
            0 -> {
                val receiver2 = this.receiver as RecentContactsFragment
                // A throwable with no localized message shows no toast.
                val localizedMessage = (obj as Throwable).localizedMessage
                if (localizedMessage != null) {
                    AppToast.ToastHelper.showTextToast(
                        receiver2.requireContext(),
                        localizedMessage,
                        1
                    )
                }
                // Returning null lets exceptionally complete the recovered future with null
                // instead of rethrowing.
                return null
            }

            1 -> {
                val reason = obj as AbsenceReason
                // An id missing from the map yields a pair whose second value is null.
                return Pair(
                    reason.name,
                    (this.receiver as HashMap<Any?, Any?>)[reason.id]
                ) as R?
            }

            2 -> {
                (this.receiver as RolePickerActivity).rolePickerViewModel?.data?.i(obj as Throwable)
                return null
            }

            else -> {
                (this.receiver as FLFirebaseMessagingService).sharedPreferencesService
                    .recordFailedRegistration(
                        "${RegistrationReason.NEW_TOKEN_ARRIVED.description}: GetStatus API failed: ${(obj as Throwable).localizedMessage}"
                    )
                return null
            }
        }
    }
}
