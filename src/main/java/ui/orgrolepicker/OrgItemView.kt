package ui.orgrolepicker

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.core.util.MultiHandler
import com.symezo.frontlinemobile.R

internal class OrgItemView(context: Context, val theme: Resources.Theme) : LinearLayout(context) {

    val name: TextView
    val box: LinearLayout

    init {
        // Inflating with this as root attaches the layout as children. A layout whose bound views
        // differ in type throws ClassCastException here.
        val binding = MultiHandler.bind(View.inflate(context, R.layout.cell_org_role, this))
        name = binding.secondary as TextView
        box = binding.primary as LinearLayout
        // Fills the parent's width and wraps its content's height.
        setLayoutParams(LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT))
    }

}
