/*
 * Shows a 12-hour time picker dialog that starts from an optional LocalTime argument or the
 * current time, and forwards time-set and dismiss callbacks to a TimePickerListener. The listener
 * comes from the attaching context, or from the parent fragment when the context is not one. The
 * event bus comes from the application component. On dismiss the listener is told first, and a
 * PickerDismissedEvent is posted on the main thread after a short delay.
 */
package app.ui.picker

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.util.getSerializableCompat

import java.util.Calendar

import kotlin.math.roundToInt

import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalTime

class TimePickerFragment : DialogFragment() {

    private var listener: TimePickerListener? = null
    private var eventBus: EventBus? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TimePickerListener) {
            listener = context
        }
        if (context is Activity) {
            val application = context.application
            if (application is FLApplication) {
                eventBus = application.mainComponent.eventBusProvider.get()
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val calendar = Calendar.getInstance()
        // Defaults to the device's current hour and minute; a LocalTime stored under ARG_TIME
        // replaces both.
        var hour = calendar.get(Calendar.HOUR_OF_DAY)
        var minute = calendar.get(Calendar.MINUTE)
        val args = arguments
        if (args != null) {
            val time = requireArguments().getSerializableCompat(
                ARG_TIME,
                LocalTime::class.java,
            ) as LocalTime?
            if (time != null) {
                hour = time.hourOfDay
                minute = time.minuteOfHour
            }
        }
        if (listener == null) {
            // With no parent fragment the listener stays null; a parent that is not a
            // TimePickerListener makes the cast throw.
            listener = parentFragment as TimePickerListener?
        }
        // Passing false for is24HourView gives 12-hour mode; the listener serves as the time-set
        // callback and may be null.
        return TimePickerDialog(activity, listener, hour, minute, false).apply {
            setOnShowListener {
                getButton(DialogInterface.BUTTON_NEGATIVE).run {
                }
                getButton(DialogInterface.BUTTON_POSITIVE).run {
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss(dialog)
        // The event is posted 100 ms later on the main looper; if onAttach obtained no event bus,
        // nothing is posted.
        Handler(Looper.getMainLooper()).postDelayed({
            eventBus?.post(PickerDismissedEvent())
        }, 100)
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog
        if (dialog != null) {
            // Fixes the width at 300 dp using the system display density, for example 825 px at
            // density 2.75, while the height wraps the content.
            val width = (300 * Resources.getSystem().displayMetrics.density).roundToInt()
            dialog.window?.setLayout(
                width,
                WindowManager.LayoutParams.WRAP_CONTENT,
            )
        }
    }

    /**
     * Carries no data; subscribers learn only that a picker was dismissed.
     */
    class PickerDismissedEvent

    companion object {
        private const val ARG_TIME = "argTime"
    }

    /**
     * Combines both callbacks so one object can be passed to TimePickerDialog and also receive the
     * dismiss forwarded in onDismiss.
     */
    interface TimePickerListener :
        TimePickerDialog.OnTimeSetListener,
        DialogInterface.OnDismissListener
}
