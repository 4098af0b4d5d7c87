/*
 * Shows a cancelable alert dialog that lists device calendars by account name in a RecyclerView,
 * and hands the tapped calendar to calendarSelectionListener before dismissing. onAttach stores
 * the context and the activity's layout inflater. onCreate takes the analytics logger and event
 * bus from the application's main component and logs a screen view. onCreateDialog then builds the
 * dialog from those. The list shows whatever adapter is in the adapter field when the dialog is
 * created, and the adapter and cell view are inner classes so they can reach the listener and
 * dismiss() of the enclosing fragment.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import app.analytics.AnalyticsLogger
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.common.service.calendar.DeviceCalendar
import org.greenrobot.eventbus.EventBus

class ChooseCalendarAccountDialog : DialogFragment() {
  /**
   * Receives the calendar the user tapped; the dialog dismisses itself right after this call
   * returns.
   */
  interface OnCalendarSelectedListener {
    fun onCalendarSelected(deviceCalendar: DeviceCalendar)
  }

  inner class CalendarAccountAdapter(private val context: Context, private val deviceCalendars: List<DeviceCalendar>) : 
        RecyclerView.Adapter<CalendarAccountAdapter.AccountViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
      return AccountViewHolder(CalendarAccountCellView(context))
    }

    /**
     * Each click handler captures its own row's calendar. With no listener set, the apply block is
     * skipped, so a tap neither reports a selection nor dismisses the dialog.
     */
    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
      val deviceCalendar = deviceCalendars[position]
      holder.accountNameView.text = deviceCalendar.accountName
      holder.itemView.setOnClickListener {
        calendarSelectionListener?.apply {
          onCalendarSelected(deviceCalendar)
          dismiss()
        }
      }
    }

    override fun getItemCount(): Int {
      return deviceCalendars.size
    }

    inner class AccountViewHolder(cellView: CalendarAccountCellView) : 
        RecyclerView.ViewHolder(cellView) {
      val accountNameView: TextView = cellView.findViewById(
          R.id.calendar_account_name)
    }
  }

  /**
   * Inflates the cell layout into itself and uses full width with content height, so every row
   * spans the list's width.
   */
  inner class CalendarAccountCellView(context: Context) : FrameLayout(context) {
    init {
      View.inflate(this.context, R.layout.cell_calendar_account, this)
      val accountNameView = findViewById<TextView>(R.id.calendar_account_name)
      layoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT
      )
    }
  }

  lateinit var analyticsService: AnalyticsLogger
  lateinit var eventBus: EventBus
  lateinit var alertDialog: AlertDialog
  var calendarSelectionListener: OnCalendarSelectedListener? = null
  lateinit var _context: Context
  var adapter: CalendarAccountAdapter? = null
  var _layoutInflater: LayoutInflater? = null
  /**
   * Runs before onCreate and onCreateDialog, which rely on _context and _layoutInflater. The
   * inflater stays null when the host context is not an Activity, and onCreateDialog then builds a
   * dialog with no content view and no list.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    this._context = context
    // This default bus is replaced in onCreate by the one from the dependency component.
    eventBus = EventBus.getDefault()
    if (context is Activity) {
      _layoutInflater = context.layoutInflater
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The hosting activity's application must be an FLApplication, otherwise this cast throws.
    val dependencyComponents = (requireActivity().application as FLApplication).mainComponent
    analyticsService = dependencyComponents.analyticsLoggerProvider.get()
    eventBus = dependencyComponents.eventBusProvider.get()
    analyticsService.logScreenView(
      requireActivity(), getString(
        R.string.choose_device_calendar_tracking_screen_name
      )
    )
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val inflatedView = _layoutInflater?.inflate(
      R.layout.dialog_choose_calendar, null
    )

    // Cancelling, by back press or an outside touch, also goes through dismiss() via the cancel
    // listener.
    alertDialog = _context.let {
      AlertDialog.Builder(it)
        .setTitle(R.string.choose_calendar_account_dialog_title)
        .setView(inflatedView)
        .setCancelable(true)
        .setOnCancelListener { dialogInterface: DialogInterface? -> 
            dismiss()
        }
        .create()
    }

    alertDialog.setOnShowListener(DialogShowListener(this))

    // Unregisters this fragment from the event bus on every dismissal, whether it comes from a row
    // tap or a cancel.
    alertDialog.setOnDismissListener {
      eventBus.unregister(
        this
      )
    }

    val recyclerView = inflatedView
        ?.findViewById<RecyclerView>(R.id.choose_calendar_account_dialog_recyclerview)

    // The divider takes this manager's vertical orientation, so its lines fall between rows.
    val linearLayoutManager = LinearLayoutManager(_context)
    recyclerView?.layoutManager = linearLayoutManager
    recyclerView?.addItemDecoration(
      DividerItemDecoration(
        _context,
        linearLayoutManager.orientation
      )
    )
    recyclerView?.adapter = adapter

    return alertDialog
  }
}
