/*
 * Backs a RecyclerView list of substitutes that can be searched by name. getFilter returns a
 * SubstituteFilter: its performFiltering matches the query against each substitute's formatted
 * full name, and its publishResults swaps in the matching list and redraws. onCreateViewHolder
 * inflates the cell layout and builds its binding by looking up each child view. onBindViewHolder
 * then fills that cell from filteredSubstitutes at the given position. filteredSubstitutes and
 * itemCount are shared state that must change together, because getItemCount, the bind lookup and
 * the last-cell padding check all read them.
 */
package com.symezo.frontlinemobile.feature.absences.adapter

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.diagnostics5.SdkHelper
import breadcrumb.BreadCrumbClickHandler
import capture.ClickHandler

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.databinding.CellSubBinding
import com.symezo.frontlinemobile.feature.absences.activity.CreateAbsenceSubstituteSearchActivity
import com.symezo.frontlinemobile.model.Substitute
import com.symezo.frontlinemobile.util.StringResolver

import java.util.Locale

import kotlin.math.roundToInt
import androidx.viewbinding.ViewBindings

class SubstituteAdapter(
        private val allSubstitutes: List<Substitute>,
        val activity: CreateAbsenceSubstituteSearchActivity,
        private val stringFetcher: StringResolver
) : RecyclerView.Adapter<SubstituteAdapter.SubstituteViewHolder>(), Filterable {

    private val inflater: LayoutInflater = LayoutInflater.from(activity)
    /**
     * Starts as the full list, so every substitute shows before any filter runs; only
     * publishResults replaces it.
     */
    private var filteredSubstitutes: List<Substitute> = allSubstitutes
    /**
     * Kept equal to filteredSubstitutes.size; getItemCount returns it and onBindViewHolder
     * compares against it to find the last cell.
     */
    private var itemCount: Int = allSubstitutes.size
    /**
     * Converts 8 density-independent pixels to pixels with the system display density; for
     * example, density 2.75 gives 22.
     */
    private val padding: Int = (8 * Resources.getSystem().displayMetrics.density).roundToInt()

    override fun getItemCount(): Int = itemCount

    override fun getFilter(): Filter {
        // Each call returns a new filter, but every instance reads and writes this adapter's
        // lists.
        return SubstituteFilter()
    }

    override fun onBindViewHolder(holder: SubstituteViewHolder, position: Int) {
        val substitute = filteredSubstitutes[position]

        val nameText = SdkHelper.getFormattedFullName(substitute, stringFetcher)
        val nameBinding: TextView = holder.binding.cellSubstituteName
        nameBinding.text = nameText

        val ratingCount = substitute.feedBackTotal

        val noRatingsText: TextView = holder.binding.noRatings
        val ratingCountText: TextView = holder.binding.substituteRatingCount
        val ratingBar: RatingBar = holder.binding.substituteRatingBar
        // Cells are recycled, so both branches set every visibility explicitly. INVISIBLE rather
        // than GONE keeps the layout space of the hidden rating views.
        if (ratingCount > 0) {
            ratingBar.visibility = View.VISIBLE
            val score = substitute.feedBackScore
            ratingBar.rating = score.toFloat()

            ratingCountText.visibility = View.VISIBLE
            ratingCountText.text = String.format(stringFetcher.getString(R.string.substitute_rating_format), ratingCount.toString())
            noRatingsText.visibility = View.INVISIBLE
        } else {
            ratingBar.visibility = View.INVISIBLE
            ratingCountText.visibility = View.INVISIBLE
            noRatingsText.visibility = View.VISIBLE
        }

        val isAssignable = substitute.isAssignable

        val qualifiedIcon: ImageView = holder.binding.qualifiedCheck
        // The check shows only when both flags are true; GONE also removes its space from the
        // layout.
        if (isAssignable && substitute.isQualified) {
            qualifiedIcon.visibility = View.VISIBLE
        } else {
            qualifiedIcon.visibility = View.GONE
        }

        val assignButton: Button = holder.binding.substituteAssignBtn
        // A new listener is set on every bind, so a recycled cell acts on the substitute now bound
        // to it rather than an earlier one.
        assignButton.setOnClickListener(BreadCrumbClickHandler(1, this, substitute))

        val phone = substitute.phone
        val contactButton: Button = holder.binding.substituteContactBtn
        if (phone != null) {
            // Trim leading and trailing whitespace from the phone number
            val originalString = phone
            var startIndex = 0
            var endIndex = originalString.length - 1
            var startFound = false
            // The front end is scanned first, then the back; any character at or below a space
            // counts as whitespace. For example, " 555 " moves startIndex to 1 and endIndex from 4
            // to 3, giving "555". An all-blank phone leaves startIndex past endIndex, so trimmed
            // is empty.
            while (startIndex <= endIndex) {
                val index = if (startFound == false) startIndex else endIndex
                val match = originalString[index] <= ' '
                if (startFound == false) {
                    if (match) ++startIndex else startFound = true
                } else {
                    if (match) --endIndex else break
                }
            }

            val trimmed = originalString.subSequence(startIndex, endIndex + 1).toString()
            // Only a phone with at least one non-whitespace character enables contacting; a null
            // or blank phone disables the button.
            if (trimmed.length > 0) {
                contactButton.isEnabled = true
                contactButton.setOnClickListener(ClickHandler(4, this, substitute))
            } else {
                contactButton.isEnabled = false
            }
        } else {
            contactButton.isEnabled = false
        }

        // The last cell also gets bottom padding
        if (itemCount - 1 == position) {
            // itemCount reflects the current filter, so the extra bottom padding follows whichever
            // cell is last in the filtered list. The else branch resets a reused cell's bottom
            // padding to zero.
            holder.binding.root.setPadding(padding, padding, padding, padding)
        } else {
            holder.binding.root.setPadding(padding, padding, padding, 0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstituteViewHolder {
        val view = inflater.inflate(R.layout.cell_sub, parent, false)
        // Holds the ID being looked up at each step, so that if a lookup returns null the
        // exception below can name the missing view.
        var missingId = R.id.cell_substitute_name
        val nameText = ViewBindings.findChildViewById(view, missingId) as TextView?
        if (nameText != null) {
            missingId = R.id.no_ratings
            val noRatingsText = ViewBindings.findChildViewById(view, missingId) as TextView?
            if (noRatingsText != null) {
                missingId = R.id.qualified_check
                val qualifiedIcon = ViewBindings.findChildViewById(view, missingId) as ImageView?
                if (qualifiedIcon != null) {
                    missingId = R.id.substitute_assign_btn
                    val assignButton = ViewBindings.findChildViewById(view, missingId) as Button?
                    if (assignButton != null) {
                        missingId = R.id.substitute_contact_btn
                        val contactButton = ViewBindings.findChildViewById(view, missingId) as Button?
                        if (contactButton != null) {
                            missingId = R.id.substitute_rating_bar
                            val ratingBar = ViewBindings.findChildViewById(view, missingId) as RatingBar?
                            if (ratingBar != null) {
                                missingId = R.id.substitute_rating_count
                                val ratingCountText = ViewBindings.findChildViewById(view, missingId) as TextView?
                                if (ratingCountText != null) {
                                    // The layout root must be a RelativeLayout; otherwise this
                                    // cast throws.
                                    val binding = CellSubBinding(view as RelativeLayout, nameText, noRatingsText,
                                            qualifiedIcon, assignButton, contactButton, ratingBar, ratingCountText)
                                    return SubstituteViewHolder(binding)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    internal inner class SubstituteFilter : Filter() {

        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            val filterResults = FilterResults()

            var newList: MutableList<Substitute>
            // A null or empty query publishes allSubstitutes itself, restoring the unfiltered
            // list.
            if (charSequence != null && charSequence.isNotEmpty()) {
                newList = ArrayList()
                // Both the query and each name are lowercased with the default locale, so the
                // match is a case-insensitive substring test; for example, "ann" matches "Joanne
                // Smith".
                val lowercaseFilter = charSequence.toString().lowercase(Locale.getDefault())

                // Always scans allSubstitutes rather than the previous result, so shortening the
                // query brings entries back.
                for (substitute in allSubstitutes) {
                    val lowercaseSubName = SdkHelper.getFormattedFullName(substitute, stringFetcher).lowercase(Locale.getDefault())
                    if (lowercaseSubName.contains(lowercaseFilter)) {
                        newList.add(substitute)
                    }
                }

                filterResults.count = newList.size
                filterResults.values = newList
            } else {
                filterResults.count = allSubstitutes.size
                filterResults.values = allSubstitutes
            }
            return filterResults
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            // Android's Filter runs performFiltering off the main thread and this method on it.
            // The cast relies on performFiltering always storing a List of Substitute.
            filteredSubstitutes = filterResults.values as List<Substitute>
            itemCount = filteredSubstitutes.size
            // Any position can change after filtering, so the whole list is redrawn; itemCount is
            // updated first so getItemCount matches the new list.
            notifyDataSetChanged()
        }
    }

    inner class SubstituteViewHolder(val binding: CellSubBinding) : RecyclerView.ViewHolder(binding.root)
}
