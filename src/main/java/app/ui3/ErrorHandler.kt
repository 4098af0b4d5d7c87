package app.ui3

import com.symezo.frontlinemobile.feature.orgrolepicker.activity.RolePickerActivity
import java8.util.function.Function

/**
 * Shared function whose behaviour is selected by [kind]; [receiver] is the object the
 * selected branch works on. Only the kinds the app constructs are here (the absence reason label is
 * AbsenceReasonLabelFunction); any other kind gives null.
 */
class ErrorHandler<T, R>(val receiver: Any?, val kind: Int) : Function<T, R?> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(obj: T): R? {
        // Each kind casts receiver and obj to a fixed type, so a mismatched pairing fails with
        // ClassCastException.
        when (this.kind) {
            2 -> {
                (this.receiver as RolePickerActivity).rolePickerViewModel?.data?.postValue(obj as Throwable)
                return null
            }

            else -> return null
        }
    }
}
