package ui.orgrolepicker

import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.TypefaceCache
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.MobileConfiguration
import com.symezo.frontlinemobile.model.UserProducts
import androidx.core.content.ContextCompat
import themes.resolveThemeValue

internal class RoleAdapter(
    val applicationUsers: List<UserProducts.ApplicationUser>,
    val mobileConfiguration: MobileConfiguration?,
    context: Activity,
    val theme: Resources.Theme,
    val clickListener: RoleClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    init {
        // This writes the shared companion field. Creating an adapter also clears the selection
        // seen by any other live instance.
        selectedPosition = RecyclerView.NO_POSITION
    }

    interface RoleClickListener {
        fun onItemClick(v: View?, position: Int)
    }

    override fun getItemCount(): Int {
        return applicationUsers.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        var viewHolder = viewHolder
        viewHolder = viewHolder as RoleViewHolder
        val applicationUser = applicationUsers[position]
        val type = applicationUser.type
        val featureFlags =
            mobileConfiguration?.featureFlags
        // This is true only when a flag's feature equals the type's featureFlagValue and that flag
        // reports available. A null configuration or no matching flag gives false.
        val available =
            featureFlags?.find { flag -> flag.feature == type?.featureFlagValue }?.available == true

        val view = viewHolder.itemView
        if (view is RoleItemView) {
            val isActive = selectedPosition == position

            // With a null type the text is not set, so a recycled view shows whatever it held
            // before.
            if (type != null) {
                view.name.setText(type.stringResourceId)
            }
            view.isActivated = true
            val theme = view.theme
            // Availability sets the base background and text color. The isActive block below may
            // override both.
            if (available) {
                val value = TypedValue()
                view.theme.resolveAttribute(R.attr.org_picker_button_inactive, value, true)
                view.box.setBackground(
                    view.getResources().getDrawable(
                        value.resourceId,
                        null
                    )
                )
                view.name.setTextColor(
                    ContextCompat.getColor(view.context,
                        view.theme.resolveThemeValue(
                            R.attr.whiteSelectedAndUnSelectedText,
                            true
                        ).resourceId)
                )
            } else {
                val value = TypedValue()
                view.theme.resolveAttribute(R.attr.org_picker_button_unselected, value, true)
                view.box.setBackground(
                    view.getResources().getDrawable(
                        value.resourceId,
                        null
                    )
                )
                view.name.setTextColor(
                    ContextCompat.getColor(
                        view.context,
                        view.theme.resolveThemeValue(
                            R.attr.no_user_access_for_role_text_color,
                            true
                        ).resourceId
                    )
                )
            }

            // This runs after the availability styling. A selected row shows the selected
            // background and white text even when its role is unavailable.
            if (isActive) {
                val value = TypedValue()
                view.theme.resolveAttribute(R.attr.org_picker_button_selected, value, true)
                view.box.setBackground(
                    view.getResources().getDrawable(
                        value.resourceId,
                        null
                    )
                )
                view.name.setTextColor(
                    ContextCompat.getColor(view.context,
                        theme.resolveThemeValue(
                            R.attr.whiteSelectedAndUnSelectedText,
                            true
                        ).resourceId)
                )
                view.name.setTypeface(TypefaceCache.SANS_SERIF_BOLD)
            } else {
                view.name.setTypeface(TypefaceCache.SANS_SERIF_REGULAR)
            }
        }

        // The position is captured at bind time. The listener is replaced on every rebind, so it
        // matches the current row.
        viewHolder.itemView.setOnClickListener { v ->
            selectedPosition = position
            clickListener.onItemClick(v, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = RoleItemView(parent.getContext(), theme)
        return RoleViewHolder(view)
    }

    internal class RoleViewHolder(v: View) : RecyclerView.ViewHolder(v)

    companion object {
        // Shared by all instances; reset each time an adapter is created
        @JvmField
        var selectedPosition = RecyclerView.NO_POSITION
    }
}
