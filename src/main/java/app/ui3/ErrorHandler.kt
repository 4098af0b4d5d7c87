package app.ui3

import com.symezo.frontlinemobile.feature.orgrolepicker.activity.RolePickerActivity
import com.symezo.frontlinemobile.model.AbsenceReason
import java8.util.function.Function

/**
 * Shared function whose behaviour is selected by [kind]; [receiver] is the object the
 * selected branch works on. Only the kinds the app constructs are here; any other kind gives null.
 */
class ErrorHandler<T, R>(val receiver: Any?, val kind: Int) : Function<T, R?> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(obj: T): R? {
        // Each kind casts receiver and obj to a fixed type, so a mismatched pairing fails with
        // ClassCastException.
        when (this.kind) {
            1 -> {
                val reason = obj as AbsenceReason
                // An id missing from the map yields a pair whose second value is null.
                return Pair(
                    reason.name,
                    (this.receiver as HashMap<Any?, Any?>)[reason.id]
                ) as R?
            }

            2 -> {
                (this.receiver as RolePickerActivity).rolePickerViewModel?.data?.postValue(obj as Throwable)
                return null
            }

            else -> return null
        }
    }
}
