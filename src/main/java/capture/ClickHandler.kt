/*
 * Dispatches a view click to one of four handlers chosen by actionType, casting target and payload
 * to the types that branch expects. Branch 4 offers a substitute's contact details in a dialog, 7
 * forwards a job listing to its adapter's listener, 9 toggles a filter value and announces it, and
 * any other value selects an org role. A mismatched pair of arguments throws ClassCastException at
 * the cast.
 */
package capture

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.events.FilterItemSelectedEvent
import com.symezo.frontlinemobile.feature.absences.activity.AbsenceDialogClickListener
import com.symezo.frontlinemobile.feature.absences.adapter.SubstituteAdapter
import com.symezo.frontlinemobile.feature.jobulator.adapter.JobListingAdapter
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import com.symezo.frontlinemobile.feature.premium.FilterSubItemAdapter
import com.symezo.frontlinemobile.model.Substitute
import org.greenrobot.eventbus.EventBus
import ui.orgrolepicker.OrgRoleAdapter

/**
 * Click listener that runs one of several handlers, chosen by [actionType],
 * on the given target and payload.
 */
class ClickHandler(
    private val actionType: Int,
    private val target: Any?,
    private val payload: Any?
): View.OnClickListener {

    override fun onClick(view: View?) {
        when(actionType){
            4 -> {
                val substituteAdapter = target as SubstituteAdapter
                val substitute = payload as Substitute

                val activity = substituteAdapter.activity

                // Only a non-empty email and phone are offered, email first; with neither, the
                // dialog still opens but lists no items.
                val contactOptions = ArrayList<String>()
                val email = substitute.email
                if (!email.isNullOrEmpty()) {
                    contactOptions.add(email)
                }
                val phone = substitute.phone
                if (!phone.isNullOrEmpty()) {
                    contactOptions.add(phone)
                }
                val options = contactOptions.toTypedArray()
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.choose_substitute_contact_method)
                builder.setItems(options, AbsenceDialogClickListener(options, activity, 0))
                builder.create().show()
            }
            7 -> {
                // In this branch the adapter arrives as payload and the listing as target, the
                // reverse of the other branches; a null listing is ignored.
                val jobListingAdapter = payload as JobListingAdapter
                val jobListingItem = target as JobListing?

                if (jobListingItem != null) {
                    jobListingAdapter.clickListener.onJobClick(jobListingItem)
                }
            }
            9 -> {
                val subItemAdapter = target as FilterSubItemAdapter
                val viewHolder = payload as FilterSubItemAdapter.SubFilterViewHolder

                // The adapter's initialized flag is cleared while the list is covered and disabled.
                if (subItemAdapter.initialized) {
                    // bindingAdapterPosition is -1 (NO_POSITION) when the holder is not bound,
                    // which the check below skips.
                    val position = viewHolder.bindingAdapterPosition
                    if (position >= 0) {
                        val item = subItemAdapter.filterItems[position]
                        val selectedValues = subItemAdapter.selectedValues
                        // Toggle: a value already selected is removed, otherwise added; selecting
                        // the same item twice leaves the set without its value.
                        if (selectedValues.contains(item.value)) {
                            selectedValues.remove(item.value)
                        } else {
                            // The set holds the items' values as they are, a null value too.
                            @Suppress("UNCHECKED_CAST")
                            (selectedValues as HashSet<Any?>).add(item.value)
                        }
                        // After the toggle, the row is redrawn, the adapter publishes the change
                        // and a FilterItemSelectedEvent goes to the default EventBus.
                        subItemAdapter.notifyItemChanged(position)
                        subItemAdapter.publishSelectionChanged()
                        EventBus.getDefault().post(FilterItemSelectedEvent(item))
                    }
                }
            }
            else -> {
                // Any other actionType (the app passes 13) lands here.
                val orgRoleAdapter = target as OrgRoleAdapter
                val viewHolder = payload as OrgRoleAdapter.OrgViewHolder

                // selectedPosition is set before the listener runs, so the listener sees the new
                // selection; view must be non-null here or view!! throws.
                orgRoleAdapter.selectedPosition = viewHolder.bindingAdapterPosition
                orgRoleAdapter.clickListener.onItemClick(view!!, viewHolder.bindingAdapterPosition)
            }
        }
    }
}
