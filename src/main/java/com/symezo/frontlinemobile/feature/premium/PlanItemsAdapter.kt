/*
 * Shows a list of UIProduct plans in a RecyclerView, one row per product inflated from the plan
 * item layout. Each holder fills its text fields and the best-value tag from one product.
 * Selection runs through focus: a click only requests focus, and gaining focus sends the product
 * at the holder's position to ProductSelectListener and switches the row to the selected
 * background and header text colors. Losing focus restores the normal background and colors. The
 * holder is an inner class because its focus callback reads the adapter's list.
 */
package com.symezo.frontlinemobile.feature.premium

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.symezo.common.util.FLThemeUtils
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.premium.model.UIProduct
import com.symezo.frontlinemobile.feature.premium.ui.ProductSelectListener

/**
 * The list is indexed by position both when binding and inside focus callbacks, so its order must
 * match the rows on screen.
 */
class PlanItemsAdapter(val list: List<UIProduct>,val listener: ProductSelectListener):RecyclerView.Adapter<PlanItemsAdapter.PlanGridViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanGridViewHolder {
       val view =
           LayoutInflater.from(parent.context).inflate(R.layout.plan_item_layout,parent,false)
        return PlanGridViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: PlanGridViewHolder, position: Int) {
        holder.bindData(list.get(position))
    }

    inner class PlanGridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val planDuration: TextView = itemView.findViewById(R.id.duration_text)
        private val planCost: TextView = itemView.findViewById(R.id.cost_text)
        private val costPerDurationText: TextView = itemView.findViewById(R.id.cost_per_duration_text)
        private val perDurationText : TextView=itemView.findViewById(R.id.per_duration_text)
        private val billedDurationText : TextView = itemView.findViewById(R.id.billed_duration_text)
        private val bestPlanTag : TextView = itemView.findViewById(R.id.best_value_tag)
        private val planItemLayout : LinearLayout = itemView.findViewById(R.id.plan_item_linear_layout)

        /**
         * Listeners are attached once when the holder is created, not in bindData, so a recycled
         * holder keeps them.
         */
        init {
            setClickListeners()
        }

        private fun setClickListeners() {

            // A tap does not select directly; selection happens in the focus listener below, and
            // requestFocus has no effect if the item view is not focusable.
            itemView.setOnClickListener {
                itemView.requestFocus()
            }

            itemView.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    // adapterPosition is -1 (NO_POSITION) while the holder has no bound position,
                    // for example during a removal; the callback is then skipped, but the row is
                    // still recolored.
                    if (!list.isEmpty() && adapterPosition >= 0) {
                        listener.onProductSelect(list[adapterPosition])
                    }
                    // In the selected state both attributes are headerText, so the cost and the
                    // other texts share one color.
                    setFocusColors(R.drawable.plan_item_selected_background,R.attr.headerText,
                        R.attr.headerText)
                } else {
                    // In the unselected state the cost text takes textButtonSelectedState, and the
                    // remaining texts take primaryTitleText.
                    setFocusColors(R.drawable.plan_item_background,R.attr.primaryTitleText,
                        R.attr.textButtonSelectedState)
                }
            }
        }

        /***
         * Applies the item background and the themed text colors for the focus state
         */
        fun setFocusColors(planItemBackground:Int,primaryTitleText:Int,textButtonSelectedState:Int){
            val context = itemView.context
            planItemLayout.setBackgroundResource(planItemBackground)
            // The first attribute's color is resolved once and reused for four text views; only
            // planCost gets the second attribute.
            val colorHeaderText = getThemeColor(context, primaryTitleText)
            planDuration.setTextColor(colorHeaderText)
            planCost.setTextColor(getThemeColor(context, textButtonSelectedState))
            costPerDurationText.setTextColor(colorHeaderText)
            perDurationText.setTextColor(colorHeaderText)
            billedDurationText.setTextColor(colorHeaderText)
        }

        private fun getThemeColor(
            context: Context,
            textResId: Int
        ): Int {
            // The theme attribute is first resolved to a color resource id, and ContextCompat then
            // reads that color for the current context.
            return ContextCompat.getColor(
                context,
                FLThemeUtils.resolveResourceId(context.theme, textResId)
            )
        }

        /**
         * Only text and tag visibility are set here; colors change only on focus events, so a
         * recycled row keeps the colors from its last focus change.
         */
        fun bindData(uiProduct: UIProduct){
            planDuration.text = uiProduct.plan
            planCost.text = uiProduct.price
            perDurationText.text = uiProduct.duration
            costPerDurationText.text = uiProduct.pricePerYearWithText
            billedDurationText.text = uiProduct.billedDuration
            // Both branches are needed because holders are reused. GONE also removes the tag's
            // space from the layout.
            if(uiProduct.isBestValue){
                bestPlanTag.visibility = View.VISIBLE
            } else {
                bestPlanTag.visibility = View.GONE
            }

        }



    }
}
