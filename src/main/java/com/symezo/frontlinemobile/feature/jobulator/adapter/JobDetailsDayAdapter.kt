/*
 * Backs a RecyclerView with one cell per JobListingDay, showing the date, institution name, time
 * range, and an address built from up to four street lines plus a city, state and zip line. It can
 * also show a phone number and a report-to line. onCreateViewHolder checks every required child
 * view and builds a JobDetailDayBinding; onBindViewHolder fills it, hides each empty address line,
 * and joins the shown lines into one comma-separated string. Tapping the address opens that string
 * as a geo query in a map app, and tapping the phone passes the number to DayClickHandler. The
 * showPhoneAndReport flag, set at construction, controls both the phone row and the report-to
 * line, which comes from the shared worker rather than from the day.
 */
package com.symezo.frontlinemobile.feature.jobulator.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.jobulator.model.JobListingDay
import com.symezo.frontlinemobile.feature.jobulator.model.JobListingWorker
import java.util.Locale
import app.util.DateUtils

class JobDetailsDayAdapter(
    private val context: Context,
    private val days: List<JobListingDay>,
    private val worker: JobListingWorker?,
    clickHandler: DayClickHandler,
    private val showPhoneAndReport: Boolean
) : RecyclerView.Adapter<JobDetailsDayAdapter.DayViewHolder>() {

    private val clickHandler: DayClickHandler = clickHandler

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int = days.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        val view = layoutInflater.inflate(R.layout.cell_job_detail, parent, false)
        //each required child view is looked up in turn; the id of the first missing one is reported
        var viewId = R.id.address_container
        val addressContainer = ViewBindings.findChildViewById<RelativeLayout>(view, viewId)
        if (addressContainer != null) {
            viewId = R.id.address_divider
            // address_divider, address_top_space and map_marker_icon are only checked for presence
            // and are not passed into the binding.
            if (ViewBindings.findChildViewById<View>(view, viewId) != null) {
                viewId = R.id.address_four
                val addressFour = ViewBindings.findChildViewById<TextView>(view, viewId)
                if (addressFour != null) {
                    viewId = R.id.address_one
                    val addressOne = ViewBindings.findChildViewById<TextView>(view, viewId)
                    if (addressOne != null) {
                        viewId = R.id.address_three
                        val addressThree = ViewBindings.findChildViewById<TextView>(view, viewId)
                        if (addressThree != null) {
                            viewId = R.id.address_top_space
                            if (ViewBindings.findChildViewById<Space>(view, viewId) != null) {
                                viewId = R.id.address_two
                                val addressTwo = ViewBindings.findChildViewById<TextView>(view, viewId)
                                if (addressTwo != null) {
                                    viewId = R.id.cell_job_detail_date
                                    val cellDate = ViewBindings.findChildViewById<TextView>(view, viewId)
                                    if (cellDate != null) {
                                        viewId = R.id.cell_job_detail_location
                                        val cellLocation = ViewBindings.findChildViewById<TextView>(view, viewId)
                                        if (cellLocation != null) {
                                            viewId = R.id.cell_job_detail_phone
                                            val cellPhone = ViewBindings.findChildViewById<TextView>(view, viewId)
                                            if (cellPhone != null) {
                                                viewId = R.id.cell_job_detail_report_to
                                                val cellReportTo = ViewBindings.findChildViewById<TextView>(view, viewId)
                                                if (cellReportTo != null) {
                                                    viewId = R.id.cell_job_detail_time
                                                    val cellTime = ViewBindings.findChildViewById<TextView>(view, viewId)
                                                    if (cellTime != null) {
                                                        viewId = R.id.city_state_zip
                                                        val cityStateZip = ViewBindings.findChildViewById<TextView>(view, viewId)
                                                        if (cityStateZip != null) {
                                                            viewId = R.id.job_detail_phone_container
                                                            val phoneContainer = ViewBindings.findChildViewById<LinearLayout>(view, viewId)
                                                            if (phoneContainer != null) {
                                                                viewId = R.id.map_marker_icon
                                                                if (ViewBindings.findChildViewById<TextView>(view, viewId) != null) {
                                                                    // The cast assumes the root of cell_job_detail is a
                                                                    // LinearLayout.
                                                                    val binding = JobDetailDayBinding(
                                                                        view as LinearLayout,
                                                                        addressContainer,
                                                                        addressFour,
                                                                        addressOne,
                                                                        addressThree,
                                                                        addressTwo,
                                                                        cellDate,
                                                                        cellLocation,
                                                                        cellPhone,
                                                                        cellReportTo,
                                                                        cellTime,
                                                                        cityStateZip,
                                                                        phoneContainer
                                                                    )
                                                                    return DayViewHolder(binding)
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Each nested check overwrites viewId before its lookup, so viewId names the first view
        // that was missing.
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(viewHolder: DayViewHolder, position: Int) {
        val day: JobListingDay = days[position]
        val startDate = day.startDateTime
        val endDate = day.endDateTime
        // institution is read without a null check, so each day here is expected to have one.
        val institution = day.institution
        //date
        viewHolder.binding.cellDate.text = DateUtils.formatDateTime(startDate, "EEEE, MMMM dd, yyyy")
        //location name
        viewHolder.binding.cellLocation.text = institution.name
        //time range
        val timeRange = String.format(
            Locale.getDefault(),
            context.getString(R.string.job_listing_day_time_range_format),
            DateUtils.formatDateTime(startDate, "h:mm a"),
            DateUtils.formatDateTime(endDate, "h:mm a")
        )
        // The format string takes the start and end times as two arguments, each formatted with
        // h:mm a, such as 9:00 AM and 3:30 PM.
        viewHolder.binding.cellTime.text = timeRange
        // Collects each non-empty address part, separated by commas, for the map query below. Each
        // appendAddressPart call also shows or hides its own line.
        val addressStringBuilder = StringBuilder()
        //address one
        viewHolder.appendAddressPart(addressStringBuilder, viewHolder.binding.addressOne, institution.street1)
        //address two
        viewHolder.appendAddressPart(addressStringBuilder, viewHolder.binding.addressTwo, institution.street2)
        //address three
        viewHolder.appendAddressPart(addressStringBuilder, viewHolder.binding.addressThree, institution.street3)
        //address four
        viewHolder.appendAddressPart(addressStringBuilder, viewHolder.binding.addressFour, institution.street4)
        //address five
        var addressFive = ""
        // Records whether something is already in addressFive, so state and zip get a separating
        // space only when text comes before them.
        var requiresLeadingSpace = false
        // Examples: city Town, state ST and zip 12345 give Town, ST 12345; city and zip alone give
        // Town, 12345; state and zip alone give ST 12345; a city alone gives Town with no comma.
        if (!institution.city.isNullOrEmpty()) {
            addressFive += institution.city
            //if we have city and state, append a comma in between
            if (!institution.state.isNullOrEmpty()) {
                addressFive += ","
                //otherwise if we have city and zip without state, append a comma in between
            } else if (!institution.zip.isNullOrEmpty()) {
                addressFive += ","
            }
            // Set only once the city has been added, so without a city the state or zip starts the
            // line with no leading space.
            requiresLeadingSpace = true
        }
        if (!institution.state.isNullOrEmpty()) {
            if (requiresLeadingSpace) {
                //if we have another value before this one, append the space here
                addressFive += " "
            }
            addressFive += institution.state
            requiresLeadingSpace = true
        }
        if (!institution.zip.isNullOrEmpty()) {
            if (requiresLeadingSpace) {
                //if we have another value before this one, append the space here
                addressFive += " "
            }
            // The zip is always last, so the flag is not updated after it.
            addressFive += institution.zip
        }
        //append the remaining city, state, zip
        viewHolder.appendAddressPart(addressStringBuilder, viewHolder.binding.cityStateZip, addressFive)

        // When every address part was empty, the builder stays empty and the whole address
        // container is hidden.
        val addressIsNotEmpty: Boolean = addressStringBuilder.isNotEmpty()

        viewHolder.binding.addressContainer.apply {
            if (addressIsNotEmpty) {
                visibility = View.VISIBLE
                // The listener captures this bind's builder. Each rebind replaces or clears it, so
                // a recycled cell opens the address of the day it now shows.
                setOnClickListener {
                    //show the full address in a map application
                    val mapUri = Uri.parse("geo:0,0?q=" + Uri.encode(addressStringBuilder.toString()))
                    // The qualified this is needed because, inside apply, the receiver is the
                    // address container, which has its own context property.
                    this@JobDetailsDayAdapter.context.startActivity(Intent(Intent.ACTION_VIEW, mapUri))
                }
            } else {
                visibility = View.GONE
                // Clearing the listener stops a recycled cell from opening the address of a day it
                // showed earlier.
                setOnClickListener(null)
            }
        }
        //phone number
        if (showPhoneAndReport) {
            if (institution.phone.isNullOrEmpty()) { //hide if null or empty
                viewHolder.binding.cellPhone.apply {
                    // Clears any listener left from an earlier bind of this recycled cell, even
                    // though the row is then hidden.
                    setOnClickListener(null)
                }
                viewHolder.binding.phoneContainer.visibility = View.GONE
            } else {
                viewHolder.binding.phoneContainer.visibility = View.VISIBLE
                viewHolder.binding.cellPhone.text = institution.phone
                viewHolder.binding.cellPhone.setOnClickListener {
                    // Looks up the phone by the holder's adapter position at click time, not by
                    // the value captured at bind time.
                    clickHandler.onPhoneNumberClicked(days[viewHolder.adapterPosition].institution.phone)
                }
            }
        } else {
            // With the flag off, the phone row is always hidden and its listener is cleared.
            viewHolder.binding.cellPhone.apply {
                setOnClickListener(null)
            }
            viewHolder.binding.phoneContainer.visibility = View.GONE
        }
        //report to
        if (showPhoneAndReport && (worker != null) && !worker.reportLocation.isNullOrEmpty()) {
            viewHolder.binding.cellReportTo.visibility = View.VISIBLE
            // The format string joins the report_to label and the worker's location as two
            // arguments.
            viewHolder.binding.cellReportTo.text = String.format(
                Locale.getDefault(),
                context.getString(R.string.report_to_format),
                context.getString(R.string.report_to),
                worker.reportLocation
            )
        } else {
            viewHolder.binding.cellReportTo.visibility = View.GONE
        }
    }

    /**
     * Receives the phone string of a tapped day. The type allows null, but the listener is set
     * only when the number is non-empty.
     */
    interface DayClickHandler {
        fun onPhoneNumberClicked(phoneNumber: String?)
    }

    inner class DayViewHolder(val binding: JobDetailDayBinding) : RecyclerView.ViewHolder(binding.rootView) {

        /**
         * Shows textView with value and appends value to sb, preceded by a comma and space unless
         * sb is still empty; a null or empty value hides the view and leaves sb unchanged.
         * Example: 1 Main St followed by Town, ST 12345 gives 1 Main St, Town, ST 12345.
         */
        fun appendAddressPart(sb: StringBuilder, textView: TextView, value: String?) {
            if (!value.isNullOrEmpty()) {
                textView.visibility = View.VISIBLE
                textView.text = value
                if (sb.isEmpty()) {
                    sb.append(value)
                } else {
                    sb.append(", $value")
                }
            } else {
                textView.visibility = View.GONE
            }
        }
    }
}
