/*
 * Row view for the role picker, built from the same cell_org_role layout as the organization row.
 * It exposes the name text and box for RoleAdapter to restyle and keeps the theme used to resolve
 * their attributes.
 */
package ui.orgrolepicker

import android.content.Context
import android.content.res.Resources
import android.widget.LinearLayout
import android.widget.TextView
import android.view.View
import com.symezo.frontlinemobile.R

class RoleItemView(context: Context, val theme: Resources.Theme) : LinearLayout(context) {
    var name: TextView
    var box: LinearLayout

    init {
        View.inflate(context, R.layout.cell_org_role, this)
        name = findViewById(R.id.cell_org_role_name)
        box = findViewById(R.id.cell_org_role_box)

        setLayoutParams(LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
