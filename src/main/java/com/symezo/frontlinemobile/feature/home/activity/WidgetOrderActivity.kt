/*
 * Lets the user reorder the home screen widgets and saves the new order for the current user.
 * onCreate builds the list from the stored order, reconciles it with
 * UserWidgetPreference.allVisibleWidgets, and records each widget's starting index by name. It
 * then hands the list to WidgetOrderAdapter along with a move dialog per widget and an
 * ItemTouchHelper for dragging. The onOrderChanged callback given to the adapter shows the save
 * item only while the order differs from that start. Saving rewrites only this user's entry in the
 * shared "widgetOrder" JSON list, then returns RESULT_OK and closes.
 */
package com.symezo.frontlinemobile.feature.home.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity

import com.symezo.frontlinemobile.feature.home.model.UserWidgetPreference
import com.symezo.frontlinemobile.model.PGActivity
import com.symezo.frontlinemobile.service.ProfessionalGrowthService
import com.symezo.frontlinemobile.service.SharedPreferencesService
import com.symezo.frontlinemobile.service.WidgetOrderTypeToken
import com.google.gson.Gson
import home.adapter.WidgetOrderAdapter
import home.adapter.WidgetOrderListener
import home.adapter.WidgetClickListener
import home.adapter.WidgetTouchCallback
import home.adapter.WidgetViewHolder
import app.home.widgets.WidgetOrderComparator
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Collections

class WidgetOrderActivity : BaseActivity() {

    /**
     * Assigned in onCreateOptionsMenu. onOrderChanged sets its visibility, so the menu has to
     * exist before the first order change is reported.
     */
    private lateinit var saveButton: MenuItem

    private lateinit var recyclerView: RecyclerView
    private var widgetAdapter: WidgetOrderAdapter? = null
    /**
     * The list being ordered. The same instance is passed to WidgetOrderAdapter and is read by
     * onOrderChanged and by the save action.
     */
    var widgets: ArrayList<UserWidgetPreference.Widget>? = null
    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Maps each widget name to its index at the end of onCreate, giving the baseline that
     * onOrderChanged compares against. Because it is keyed by name, two widgets with the same name
     * share one entry.
     */
    private val originalPositions = HashMap<String?, Int>()
    /**
     * True while the current order differs from originalPositions. It is kept in a field so
     * onCreateOptionsMenu can restore the save item's visibility.
     */
    private var hasChanges = false
    // Set by the component's WidgetOrderActivity injection, with the BaseActivity fields.
    lateinit var professionalGrowthService: ProfessionalGrowthService

    override fun getScreenName(): String {
        return getString(R.string.widget_order_activity_tracking_screen_name)
    }

    /**
     * Clamps toPosition into 0..last index before moving; for example, with 5 widgets a target of
     * 7 becomes 4 and a target of -1 becomes 0. It then moves through the adapter, closes the
     * given dialog, and after 250 ms redraws the whole list.
     */
    fun moveWidget(dialog: AlertDialog, fromPosition: Int, toPosition: Int) {
        var position = toPosition
        val lastIndex = (widgets?.size ?: 0) - 1
        if (position < 0) {
            position = 0
        }
        position = minOf(position, lastIndex)
        widgetAdapter?.onItemMove(fromPosition, position)
        dialog.dismiss()
        recyclerView.postDelayed({ widgetAdapter?.notifyDataSetChanged() }, 250)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as FLApplication).mainComponent.inject(this)
        setContentView(R.layout.activity_widget_order)

        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setTitle(R.string.customize_home)
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }
        recyclerView = findViewById(R.id.widget_order_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Initialize list with saved order
        // The same key Home reads the saved order under.
        val userComboId = userProductsService.getSelectedAppUserId() ?: userProductsService.flid
        // A null result means nothing is stored for this user. The nullable cast keeps that null,
        // and a fresh empty list replaces it below.
        widgets = sharedPreferencesService.getHomeWidgetOrder(userComboId) as ArrayList<UserWidgetPreference.Widget>?
        if (widgets == null) {
            widgets = ArrayList()
        } else {
            // Sorting with WidgetOrderComparator happens before filtering, so stored widgets keep
            // their relative order and widgets appended later land after them.
            Collections.sort(widgets, WidgetOrderComparator())

            // Filter out any widgets that are no longer visible
            val widgetsIterator = widgets!!.iterator()
            while (widgetsIterator.hasNext()) {
                val widget = widgetsIterator.next()
                // Membership here uses the Widget's equals, while the loop below matches by name
                // only.
                if (!UserWidgetPreference.allVisibleWidgets.contains(widget)) {
                    widgetsIterator.remove()
                }
            }
        }
        // Appends each visible widget whose name is absent, in allVisibleWidgets order. For
        // example, stored [A, B] with visible [A, B, C] gives [A, B, C].
        for (allVisibleWidget in UserWidgetPreference.allVisibleWidgets) {
            var contains = false
            for (widget in widgets!!) {
                if (widget.name == allVisibleWidget.name) {
                    contains = true
                    break
                }
            }
            if (!contains) {
                widgets!!.add(allVisibleWidget)
            }
        }
        val professionalGrowthActivities: List<PGActivity>? = professionalGrowthService.activities
        if (professionalGrowthActivities == null || professionalGrowthActivities.isEmpty()) {
            // Walks from the end and stops after one removal, so only the last entry with that
            // name is removed.
            for (j in widgets!!.indices.reversed()) {
// Remove the professional growth widget when there are no activities
                if ("ProfessionalGrowthMain" == widgets!![j].name) {
                    widgets!!.removeAt(j)
                    break
                }
            }
        }
        // Runs whether or not there are activities, and likewise removes just the last
        // WagestreamWidget entry.
        for (j in widgets!!.indices.reversed()) {
// Remove the Wagestream widget
            if ("WagestreamWidget" == widgets!![j].name) {
                widgets!!.removeAt(j)
                break
            }
        }

        // Recorded after every addition and removal, so the baseline matches the list handed to
        // the adapter; for example, [A, B, C] gives A→0, B→1, C→2.
        originalPositions.clear()
        for (i in widgets!!.indices) {
            originalPositions[widgets!![i].name] = i
        }

        // The adapter gets the list plus two callbacks: a click handler that opens the move
        // dialog, and an order listener for change tracking and drag start.
        widgetAdapter = WidgetOrderAdapter(widgets!!, object : WidgetClickListener {
            override fun onWidgetClick(v: View, widget: UserWidgetPreference.Widget, position: Int) {
                // Show dialog to move the widget
                val inflater = layoutInflater
                val dialogLayout = inflater.inflate(R.layout.dialog_move_widget, null)

                // A new dialog is built on every click. All four buttons share one
                // ButtonFocusTypefaceListener, and each click listener receives this activity, the
                // dialog, the clicked position and a 0 or 1 argument.
                val buttonTop = dialogLayout.findViewById<Button>(R.id.button_move_to_top)
                val buttonUp = dialogLayout.findViewById<Button>(R.id.button_move_up)
                val buttonDown = dialogLayout.findViewById<Button>(R.id.button_move_down)
                val buttonBottom = dialogLayout.findViewById<Button>(R.id.button_move_to_bottom)

                val builder = AlertDialog.Builder(this@WidgetOrderActivity)
                builder.setTitle(R.string.reorder_this_widget_title)
                builder.setMessage(String.format(getString(R.string.reorder_this_widget_message_format), widget.displayName))
                builder.setView(dialogLayout)
                val dialog = builder.create()
                val handler = ButtonFocusTypefaceListener()
                buttonTop.onFocusChangeListener = handler
                buttonUp.onFocusChangeListener = handler
                buttonDown.onFocusChangeListener = handler
                buttonBottom.onFocusChangeListener = handler
                buttonTop.setOnClickListener(WidgetDialogClickListener(this@WidgetOrderActivity, dialog, position,0))
                buttonUp.setOnClickListener(WidgetOrderClickListener(this@WidgetOrderActivity, dialog, position, 0))
                buttonDown.setOnClickListener(WidgetDialogClickListener(this@WidgetOrderActivity, dialog, position, 1))
                buttonBottom.setOnClickListener(WidgetOrderClickListener(this@WidgetOrderActivity, dialog, position, 1))
                dialog.show()
            }
        },
            object : WidgetOrderListener {
                // Recomputes from scratch on each call: any widget whose name has no recorded
                // index, or whose index differs from its current position, counts as a change. For
                // example, with baseline A→0, B→1, C→2, the list [B, A, C] flags a change at i =
                // 0, and moving back to [A, B, C] hides the save item again.
                override fun onOrderChanged() {
                    hasChanges = false
                    var i = 0
                    for (widget in widgets!!) {
                        val originalPosition = originalPositions[widget.name]
                        if (originalPosition == null || originalPosition != i) {
                            hasChanges = true
                            break
                        }
                        i++
                    }
                    saveButton.isVisible = hasChanges
                }
                // Starts a drag on the shared ItemTouchHelper for the given holder; a null holder
                // is ignored.
                override fun startDrag(viewHolder: WidgetViewHolder?) {
                    viewHolder?.let { itemTouchHelper?.startDrag(it) }
                }
        })
        // WidgetTouchCallback wraps the adapter, and the ItemTouchHelper attached to the
        // RecyclerView drives drag gestures through it.
        val callback = WidgetTouchCallback(widgetAdapter!!)
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper!!.attachToRecyclerView(recyclerView)
        recyclerView.adapter = widgetAdapter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_save_only, menu)
        saveButton = menu.findItem(R.id.save)
        // Reapplies hasChanges, so a menu built after moves were made still shows the save item.
        saveButton.isVisible = hasChanges
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.save -> {
                // Set correct order for widgets
                if (widgets != null) {
                    // Writes each widget's list index into its order field; for example, [B, A, C]
                    // stores B.order 0, A.order 1, C.order 2.
                    for (i in widgets!!.indices) {
                        widgets!![i].order = i
                    }
                }

                // Current user combo id
                // Same key as in onCreate, so the save goes to the entry that was loaded.
                val userComboId = userProductsService.getSelectedAppUserId() ?: userProductsService.flid

                // Save widget order
                val preferencesStore: SharedPreferencesService = sharedPreferencesService
                val widgetsToSave = widgets
                // The read-modify-write of the shared list runs under a lock on the preferences
                // service, so it cannot interleave with other code that locks the same object.
                synchronized(preferencesStore) {
                    val gson = Gson()
                    val type: Type = WidgetOrderTypeToken().type
                    var preference: UserWidgetPreference? = null
                    // "widgetOrder" holds a single JSON list of UserWidgetPreference covering
                    // every user. A missing key, or JSON that parses to null, starts an empty
                    // list.
                    val json = preferencesStore.getStringPref("widgetOrder")
                    var preferenceList: MutableList<UserWidgetPreference>? = if (json != null) {
                        gson.fromJson<MutableList<UserWidgetPreference>>(json, type)
                    } else {
                        null
                    }
                    if (preferenceList == null) {
                        preferenceList = ArrayList()
                    }
                    // Looks for this user's entry; when none matches, a new entry with this
                    // userComboId is appended. Entries for other users stay as they are.
                    var found = false
                    for (i in preferenceList.indices) {
                        preference = preferenceList[i]
                        if (preference.userComboId == userComboId) {
                            found = true
                            break
                        }
                    }
                    if (!found) {
                        preference = UserWidgetPreference()
                        preference.userComboId = userComboId
                        preferenceList.add(preference)
                    }
                    // Only this user's widgets are replaced before the whole list is written back
                    // under the same key.
                    preference?.widgets = widgetsToSave
                    preferencesStore.saveString("widgetOrder", gson.toJson(preferenceList, type))
                }

                // Log analytics
                analyticsService.logStringEvent(resources, R.string.event_rearrange_widgets)

                // Home builds its cards again in the saved order on this result.
                setResult(RESULT_OK)
                finish()
                true
            }

            // The up arrow goes through onBackButtonPressed instead of the save path.
            android.R.id.home -> {
                onBackButtonPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
}
