/*
 * Binds entitlement balances to rows that show the name and the formatted balance, coloured by
 * whether the balance is positive. Names containing " > " are treated as a path. The row drops the
 * first segment, shows an indicator icon and places the name after it, and the spoken text nests
 * "in bucket" phrases from the last segment back to the first. Each row's content description
 * joins that text, the balance and a caller-supplied label string. `getItemId` uses the
 * entitlement id as the row id.
 */
package com.symezo.frontlinemobile.feature.absences.adapter

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.databinding.CellLeaveBalancesBinding
import com.symezo.frontlinemobile.model.EntitlementBalance

import kotlin.math.roundToInt
import app.util.ThemeUtils
import androidx.core.content.ContextCompat

/**
 * `contentDescriptionRes` is a string resource appended to every row's spoken description.
 */
class LeaveBalanceAdapter(private val contentDescriptionRes: Int, private val balances: List<EntitlementBalance>) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    override fun getItemCount(): Int {
        return balances.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as LeaveBalanceViewHolder
        val data = balances[position]
        val context = viewHolder.itemView!!.context
        viewHolder.entitlementNameText.text = data.entitlementName
        // The balance is passed as the argument to the `absence_reason_amount_format` string.
        val balanceText = String.format(context.getString(R.string.absence_reason_amount_format), data.currentBalance)
        viewHolder.balanceText.text = balanceText
        val theme = context.theme!!
        // A zero or negative balance uses the secondary title colour; only a positive one is shown
        // in accent green.
        if (data.currentBalance <= 0) {
            viewHolder.balanceText.setTextColor(ContextCompat.getColor(context, ThemeUtils.resolveThemeValue(theme, R.attr.secondaryTitleText, true).resourceId))
        } else {
            viewHolder.balanceText.setTextColor(ContextCompat.getColor(context, ThemeUtils.resolveThemeValue(theme, R.attr.accent_green, true).resourceId))
        }
        var additionalText = ""
        // New layout params are built on every bind, so position rules from an earlier bind of a
        // recycled view do not carry over.
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(RelativeLayout.START_OF, R.id.leave_balance_duration)
        var rightMargin: Int
        val absenceAccessibilityFormat = context.getString(R.string.leave_balance_cell_accessibility_format)
        val inBucketFormat = context.getString(R.string.in_bucket_format)
        if (data.entitlementName != null && data.entitlementName.contains(">")) {
            val split = if (data.entitlementName != null) data.entitlementName.split(" > ") else ArrayList<String>()
            var str = ""
            // Segment 0 is never displayed; it only becomes the innermost bucket. For "A > B > C",
            // the displayed text is "B > C", and the spoken text is the format applied to C around
            // the format applied to B around A.
            for (index in split.indices) {
                if (index != 0) {
                    if (index == 1) {
                        str += split[index]
                        val bucketName = String.format(inBucketFormat, split[index], context.getString(R.string.accessibility_talk_back_pause), context.getString(R.string.in_bucket), context.getString(R.string.accessibility_talk_back_pause), split[0])
                        additionalText = bucketName
                    } else {
                        str += " > " + split[index]
                        val bucketName = String.format(inBucketFormat, split[index], context.getString(R.string.accessibility_talk_back_pause), context.getString(R.string.in_bucket), context.getString(R.string.accessibility_talk_back_pause), additionalText)
                        additionalText = bucketName
                    }
                }
            }
            viewHolder.entitlementNameText.text = str
            viewHolder.indicatorIcon.visibility = View.VISIBLE
            layoutParams.addRule(RelativeLayout.END_OF, R.id.l_shape_thing)
            // 8 dp is converted to pixels with the system display density.
            rightMargin = (8 * Resources.getSystem().displayMetrics.density).roundToInt()
        } else {
            viewHolder.indicatorIcon.visibility = View.GONE
            // A plain name is used as the spoken text unchanged; a null name becomes an empty
            // string.
            additionalText = if (data.entitlementName != null) data.entitlementName else ""
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
            rightMargin = (16 * Resources.getSystem().displayMetrics.density).roundToInt()
        }
        // The format receives the spoken name text, the raw balance and the caller's label.
        val accessibilityEntitlement = String.format(absenceAccessibilityFormat, additionalText, data.currentBalance, context.getString(contentDescriptionRes))
        viewHolder.itemView.contentDescription = accessibilityEntitlement
        val leftMargin = (8 * Resources.getSystem().displayMetrics.density).roundToInt()
        val topMargin = (8 * Resources.getSystem().displayMetrics.density).roundToInt()
        val bottomMargin = (8 * Resources.getSystem().displayMetrics.density).roundToInt()
        // `setMargins` takes left, top, right and bottom; the first slot gets the 8 dp or 16 dp
        // value chosen above, and the other three get 8 dp.
        layoutParams.setMargins(rightMargin, leftMargin, topMargin, bottomMargin)
        viewHolder.entitlementNameText.layoutParams = layoutParams
    }

    override fun getItemId(position: Int): Long {
        // The entitlement's id is widened to Long to serve as the row id.
        return balances[position].id.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val rowBinding = CellLeaveBalancesBinding.inflate(layoutInflater, parent, false)
        // The lateinit views are assigned before the holder is returned, so binding can use them.
        return LeaveBalanceViewHolder(rowBinding.root).apply {
            entitlementNameText = rowBinding.leaveBalanceName
            balanceText = rowBinding.leaveBalanceDuration
            indicatorIcon = rowBinding.lShapeThing
        }
    }

    class LeaveBalanceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var entitlementNameText: TextView
        lateinit var balanceText: TextView
        lateinit var indicatorIcon: ImageView
    }

}
