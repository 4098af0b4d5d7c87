/*
 * Shows a date picker dialog that starts on a LocalDate passed in its arguments, or on today if
 * there is none. onAttach takes the date-set listener from the host context when it implements
 * one, and fills eventBus from the application component. onCreateDialog falls back to the parent
 * fragment as listener. It then attaches show and dismiss listeners that hand the fragment to
 * delayed tasks.
 */
package app.ui.picker

import android.app.DatePickerDialog
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.util.CompatUtils
import java.util.Calendar
import app.util.DimensionUtils
import org.greenrobot.eventbus.c_2
import org.joda.time.LocalDate

class DatePickerFragment : DialogFragment() {

    @JvmField
    var listener: DatePickerDialog.OnDateSetListener? = null
    @JvmField
    var eventBus: c_2? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DatePickerDialog.OnDateSetListener) {
            listener = context
        }
        if (context is Activity) {
            val application = context.application
            if (application is FLApplication) {
                val applicationComponent = application.mainComponent
                eventBus = applicationComponent.eventBusProvider.get()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the current date as the default date in the picker
        val c = Calendar.getInstance()
        var year = c[Calendar.YEAR]
        var month = c[Calendar.MONTH]
        var day = c[Calendar.DAY_OF_MONTH]

        if (arguments != null) {
            val date: LocalDate? =
                CompatUtils.getSerializableCompat(requireArguments(), "CURRENT_DATE", LocalDate::class.java)

            if (date != null) {
                year = date.year
                // Joda months run from 1 to 12, while Calendar and DatePickerDialog count from 0
                // to 11, so March (3) becomes 2.
                month = date.monthOfYear - 1
                day = date.dayOfMonth
            }
        }
        if (listener == null) {
            // If the parent fragment does not implement the interface, this throws
            // ClassCastException. If there is no parent, listener stays null.
            listener = parentFragment as DatePickerDialog.OnDateSetListener?
        }

        // Create a new instance of DatePickerDialog and return it
        return DatePickerDialog(requireActivity(), listener, year, month, day).apply {
            setOnShowListener(PickerShowListener(this@DatePickerFragment, 0))
            setOnDismissListener(DatePickerDismissListener(this@DatePickerFragment))
        }
    }

    override fun onStart() {
        super.onStart()
        // Sets the width to 300 dp in pixels using the system density, for example 900 px at
        // density 3.0. The height wraps the content.
        dialog?.window?.setLayout(DimensionUtils.roundToInt(300F * Resources.getSystem().displayMetrics.density), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    class Holder
    class Marker
}
