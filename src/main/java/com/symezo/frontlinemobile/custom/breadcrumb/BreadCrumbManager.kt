/*
 * Turns a fixed list of crumb models into item views inside a FlowLayout, one inflated view per
 * model, in list order. displayItems clears the layout and then has bind fill each view's text,
 * enabled state and optional filter-screen styling. bind also wires each view's two click targets
 * to the view model. The lambdas read viewModel when a tap happens, not when bind runs, so a view
 * model assigned after displayItems still receives the clicks.
 */
package com.symezo.frontlinemobile.custom.breadcrumb

import breadcrumb.BreadCrumbModel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.symezo.common.util.FLThemeUtils
import com.symezo.frontlinemobile.R

class BreadCrumbManager(val context: Context,
                        val list: List<BreadCrumbModel>) {

    /**
     * While this is null, taps on a crumb or its remove icon do nothing.
     */
    var viewModel: BreadCrumbViewModel? = null


    fun displayItems(flowlayout: FlowLayout, enableFilter: Boolean, isFilterScreen: Boolean) {
        // Clearing first keeps repeated calls from stacking duplicate crumbs.
        flowlayout.removeAllViews()
        for (model in list) {
            // With attachToRoot false, the flowlayout only supplies layout params, and the item is
            // added exactly once by addView below.
            val viewLayout = LayoutInflater.from(context)
                    .inflate(R.layout.bread_crumb_item_layout, flowlayout, false)
            bind(viewLayout, model, enableFilter, isFilterScreen)
            flowlayout.addView(viewLayout)
        }
    }

    private fun bind(itemView: View, model: BreadCrumbModel, enableFilter: Boolean, isFilterScreen: Boolean) {
        itemView.findViewById<TextView>(R.id.breadcrumb_text).text = model.displayText
        itemView.findViewById<TextView>((R.id.breadcrumb_text)).isEnabled = enableFilter
        itemView.findViewById<TextView>(R.id.breadcrumb_remove_icon).isEnabled = enableFilter
        itemView.isEnabled = enableFilter
        // Filter screens swap in a different background and a theme-resolved text color for both
        // label and remove icon; otherwise the layout's defaults stay.
        if (isFilterScreen) {
            itemView.background = context.getDrawable(R.drawable.subfilter_breadcrumb_item_bg)
            val textColor = FLThemeUtils.resolveColorStateList(context.resources, context.theme, R.attr.primary_button_text_color)
            itemView.findViewById<TextView>(R.id.breadcrumb_text).setTextColor(textColor)
            itemView.findViewById<TextView>(R.id.breadcrumb_remove_icon).setTextColor(textColor)
        }
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                viewModel?.handleOnBreadCrumbItemClick(model)

            }
        })
        // The remove icon has its own listener and consumes its own taps, so they call the remove
        // handler instead of the whole-item click; both capture this model.
        itemView.findViewById<TextView>(R.id.breadcrumb_remove_icon).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                viewModel?.handleOnBreadCrumbRemoveClick(model)
            }
        })
    }


}
