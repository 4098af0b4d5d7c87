package ui.orgrolepicker

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.symezo.frontlinemobile.R

internal class OrgItemView(context: Context, val theme: Resources.Theme) : LinearLayout(context) {

    val name: TextView
    val box: LinearLayout

    init {
        // Inflating with this as root attaches the layout as children. A layout whose bound views
        // differ in type throws ClassCastException here.
        View.inflate(context, R.layout.cell_org_role, this)
        name = findViewById(R.id.cell_org_role_name)
        box = findViewById(R.id.cell_org_role_box)
        // Fills the parent's width and wraps its content's height.
        setLayoutParams(LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT))
    }

}
