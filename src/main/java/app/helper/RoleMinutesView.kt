/*
 * Builds one timesheet row with a role's description at the start and its formatted duration at
 * the end. The row is a RelativeLayout that fills the width of a LinearLayout parent. Both text
 * views are hidden from accessibility. The row itself carries a content description that joins the
 * role text and the spoken duration, so a screen reader reads the row as one item.
 */
package app.helper

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.TextViewStyler
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.RoleMinutes
import com.symezo.frontlinemobile.model.TAUserProfile
import com.symezo.frontlinemobile.util.FromResourceStringFetcher
import kotlin.math.roundToInt

/**
 * Constructs a view for provided [RoleMinutes] parameter
 */
fun createRoleMinutesView(
    context: Context,
    roleMinutes: RoleMinutes,
    format: TAUserProfile.DurationFormat
): RelativeLayout {

    val roleView = RelativeLayout(context)
    roleView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
    )
    var roleDesctiptionAccessibilityString: String
    val roleDescription = TextView(context)
    roleDescription.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    val roleMinutesTextView = TextView(context)
    // A generated id lets the description's START_OF rule refer to this view.
    roleMinutesTextView.id = View.generateViewId()
    roleMinutesTextView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

    val roleDescriptionLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
    )
    val roleMinutesTextViewLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
    )

    roleDescription.layoutParams = roleDescriptionLayoutParams
    TextViewStyler.styleTextView(
            roleDescription,
            16f,
            R.attr.primaryTitleText,
            null,
            roleMinutes.roleDescription,
            (8 * Resources.getSystem().displayMetrics.density).roundToInt()
    )

    roleMinutesTextView.layoutParams = roleMinutesTextViewLayoutParams

    val minutes = roleMinutes.minutes

    // Every row builds its own string fetcher from the context's resources.
    val formattedMinutesDisplay =
        formatDuration(format, minutes, FromResourceStringFetcher(
                        context.resources))

    TextViewStyler.styleTextView(
            roleMinutesTextView,
            17f,
            R.attr.positiveLight,
            null,
            formattedMinutesDisplay.displayString,
            0
    )

    // The rules are added to the same params objects that are already set on the views. addView
    // below also receives them, so the rules take effect.
    roleDescriptionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
    roleDescriptionLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
    // The description ends where the duration begins, so a long role name wraps instead of running
    // under the duration, which is pinned to the end by the next rule.
    roleDescriptionLayoutParams.addRule(RelativeLayout.START_OF, roleMinutesTextView.id)
    roleMinutesTextViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)

    roleView.addView(roleDescription, roleDescriptionLayoutParams)
    roleView.addView(roleMinutesTextView, roleMinutesTextViewLayoutParams)

    // The description uses the duration's spoken form, not its display text.
    roleDesctiptionAccessibilityString = String.format(context.getString(
        R.string.timesheet_role_hours_format), roleDescription.text, formattedMinutesDisplay.accessibilityString)

    roleView.contentDescription = roleDesctiptionAccessibilityString
    return roleView
}
