/*
 * Supplies a list view with one row per employee, built in code through the Anko layout DSL. Each
 * row shows a coloured initials avatar on the left, the full name in the middle and an arrow glyph
 * on the right. Rows are read by position from employeeList, and setList swaps that list and makes
 * the view redraw.
 */
package com.symezo.frontlinemobile.feature.directory.adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.BaseAdapter
import com.symezo.common.util.FLThemeUtils
import com.symezo.common.util.FLTypefaceManager
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.custom.AvatarView
import com.symezo.frontlinemobile.custom.Utils
import com.symezo.frontlinemobile.model.Employee
import org.jetbrains.anko.alignParentLeft
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftOf
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.rightOf
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding

class EmployeeListAdapter(
    var context: Context,
    var employeeList: ArrayList<Employee>
) : BaseAdapter() {

    /**
     * Palette read once from the theme attribute when the adapter is built; rows pick from it by
     * position.
     */
    private val colors = FLThemeUtils.resolveColorIntArray(context.resources, context.theme, R.attr.recent_contacts_avatar_colors)

    /**
     * Lets the Anko DSL create an AvatarView with no attribute set and run init on it, as its
     * built-in view builders do.
     */
    inline fun ViewManager.avatarView(theme: Int = 0, init: AvatarView.() -> Unit): AvatarView =
        ankoView({ AvatarView(it, null) }, theme, init)

    /**
     * Shorthand for an avatar with no setup block.
     */
    fun ViewManager.avatarView(theme: Int = 0): AvatarView = avatarView {}

    /**
     * Builds the row anew on each call inside the parent's context, so the theme lookups below use
     * that context's theme.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val employee = getItem(position) as Employee

        // Cycle through the avatar colours by list position
        val colorsIndex = (position % colors.size).let { if (it == 0) colors.size - 1 else it - 1 }
        // colorsIndex is the position minus one, wrapped into the palette: with four colours,
        // position 0 gets index 3, position 1 gets 0 and position 5 gets 0.
        return with(parent!!.context) {
            relativeLayout {
                topPadding = dip(15)
                bottomPadding = dip(15)

                val avatar = avatarView {
                    // Generated ids let the name's rightOf and leftOf rules refer to the avatar
                    // and the arrow.
                    id = View.generateViewId()
                    setInitials(employee)
                    gravity = Gravity.CENTER
                    setCircleImageColor(colors[colorsIndex])
                }.lparams {
                    width = dip(25)
                    height = dip(25)
                    leftMargin = dip(15)
                    gravity = Gravity.CENTER
                    alignParentLeft()
                    centerVertically()
                }

                // Arrow drawn as a font glyph from the string resource, pinned to the right edge.
                val arrow = textView {
                    id = View.generateViewId()
                    typeface = FLTypefaceManager.getFontAwesomeFour(context)
                    textSize = 18f
                    textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.gray5)
                    textResource = R.string.fl_angleRight
                }.lparams {
                    alignParentRight()
                    centerVertically()
                    rightMargin = dip(15)
                }

                // The name fills the space between avatar and arrow, with a 14dp gap on each side.
                textView {
                    textColorResource = FLThemeUtils.resolveResourceId(theme, R.attr.primaryTitleText)
                    textSize = 19f
                    textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                    text = Utils.getFullName(employee)
                }.lparams {
                    val rightSpacing = dip(14)

                    rightOf(avatar)
                    leftOf(arrow)
                    centerVertically()
                    leftMargin = rightSpacing
                    rightMargin = rightSpacing
                }
            }
        }
    }

    override fun getItem(position: Int): Any {
        return employeeList[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return employeeList.size
    }

    /**
     * Replaces the backing list and tells the view to read the count and rows again.
     */
    fun setList(list: ArrayList<Employee>) {
        employeeList = list
        notifyDataSetChanged()
    }

}
