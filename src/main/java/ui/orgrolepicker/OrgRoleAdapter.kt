/*
 * Binds a list of organizations to OrgItemView rows in a RecyclerView. The row at selectedPosition
 * gets the selected style, and every other row gets the inactive style, both through theme
 * attributes. A tap stores the row's adapter position as selected and then passes the view and
 * position to clickListener. The new styling shows up when rows are next bound.
 */
package ui.orgrolepicker

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.TypefaceCache
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.UserProducts
import androidx.core.content.ContextCompat
import themes.resolveThemeValue

class OrgRoleAdapter(
    val organizations: List<UserProducts.Organization>,
    val theme: Resources.Theme,
    val clickListener: OrgClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    /**
     * Starts as NO_POSITION (-1). No row has that index, so nothing looks selected until a tap.
     */
    var selectedPosition = RecyclerView.NO_POSITION
    override fun getItemCount(): Int {
        return organizations.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so this cast matches.
        val holder = viewHolder as OrgViewHolder
        val view = holder.itemView
        var backgroundAttr = 0
        var textColorAttr = 0
        if (view is OrgItemView) {
            val organization = organizations[position]
            val isActive = selectedPosition == position
            view.name.setText(organization.name)
            if (isActive) {
                backgroundAttr = R.attr.org_picker_button_selected
                val value = TypedValue()
                // Resolving with resolveRefs true makes resourceId point at the final drawable.
                // For example, after a tap on row 2, binding position 2 takes this branch and gets
                // the selected background and bold text, while rows 0 and 1 take the else branch.
                view.theme.resolveAttribute(backgroundAttr, value, true)
                view.box.setBackground(
                    view.getResources().getDrawable(
                        value.resourceId,
                        null
                    )
                )
                // This text color attribute is the same in both branches. Only the background and
                // the typeface differ between selected and inactive rows.
                textColorAttr = R.attr.whiteSelectedAndUnSelectedText
                view.name.setTextColor(
                    ContextCompat.getColor(
                        view.getContext(),
                        view.theme.resolveThemeValue(textColorAttr, true).resourceId
                    )
                )
                view.name.setTypeface(TypefaceCache.SANS_SERIF_BOLD)
            } else {
                backgroundAttr = R.attr.org_picker_button_inactive
                val value = TypedValue()
                view.theme.resolveAttribute(backgroundAttr, value, true)
                view.box.setBackground(
                    view.getResources().getDrawable(
                        value.resourceId,
                        null
                    )
                )
                textColorAttr = R.attr.whiteSelectedAndUnSelectedText
                view.name.setTextColor(
                    ContextCompat.getColor(
                        view.getContext(),
                        view.theme.resolveThemeValue(textColorAttr, true).resourceId
                    )
                )
                view.name.setTypeface(TypefaceCache.SANS_SERIF_REGULAR)
            }

            view.setOnClickListener { v ->
                selectedPosition = holder.adapterPosition
                clickListener.onItemClick(v, holder.adapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = OrgItemView(parent.getContext(), theme)
        return OrgViewHolder(view)
    }

    interface OrgClickListener {
        fun onItemClick(v: View, position: Int)
    }

    class OrgViewHolder(v: View) : RecyclerView.ViewHolder(v)
}
