/*
 * Builds in code a tappable card that shows one metric title beside an icon glyph taken from
 * R.string.fl_angleRight. The title, query value, formatter value and bottom-margin flag are read
 * from the fragment arguments in onCreate, before onCreateView uses them to lay out a
 * RelativeLayout with themed colours and fonts. When the hosting context implements
 * InsightsFilterView it is kept as the listener. A tap anywhere on the card goes to a
 * SwitchClickListener built with this fragment.
 */
package com.symezo.frontlinemobile.insights.activity

import themes.resolveThemeValue
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.symezo.frontlinemobile.fragment.BaseFragment
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.premium.ui.SwitchClickListener
import androidx.core.content.ContextCompat
import app.util.TypefaceCache
import app.util.ViewHelper

class InsightsMetricCardFragment : BaseFragment() {

    /**
     * Set in onCreate, so reading it earlier throws; a missing argument becomes an empty string.
     */
    lateinit var titleText: String
    /**
     * Public and filled in onCreate, so SwitchClickListener, which receives the whole fragment,
     * can read it along with formatterValue.
     */
    var queryValue: Int = -1
    var formatterValue: Int = -1
    /**
     * Read in onCreateView to choose whether the card gets a bottom margin; when false the bottom
     * margin is 0.
     */
    var needsBottomMargin: Boolean = false

    /**
     * Stays null unless the context passed to onAttach implements InsightsFilterView.
     */
    var listener: InsightsFilterView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is InsightsFilterView) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before the arguments are read and before any view is built; the cast
        // throws if the application object is not an FLApplication.
        val flApp = requireActivity().application as FLApplication
        flApp.mainComponent.inject(this)
        titleText = arguments?.getString("titleText") ?: ""
        // A Bundle without this key yields 0 from getInt, not -1; -1 is kept only when arguments
        // are null. formatterValue behaves the same way.
        queryValue = arguments?.getInt("queryValue") ?: -1
        formatterValue = arguments?.getInt("formatterValue") ?: -1
        needsBottomMargin = arguments?.getBoolean("needsBottomMargin") ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Spacing goes through ViewHelper.dpToPx: 16 for the horizontal gaps and 12 for the
        // vertical ones.
        val paddingStart = ViewHelper.dpToPx(16)
        val verticalPadding = ViewHelper.dpToPx(12)

        val metricView = RelativeLayout(context)
        val titleTextView = TextView(context)
        val iconTextView = TextView(context)

        // Generated ids are needed because the title's START_OF rule refers to the icon view by
        // its id.
        metricView.id = View.generateViewId()
        titleTextView.id = View.generateViewId()
        iconTextView.id = View.generateViewId()

        // The background comes from the cardBorder and cardBackground theme attributes rather than
        // fixed colours, so it follows the active theme.
        metricView.background = ViewHelper.createStyledDrawable(
            metricView.context,
            10,
            R.attr.cardBorder,
            1,
            R.attr.cardBackground
        )

        // resolveThemeValue gives a resource id that ContextCompat.getColor turns into a colour,
        // so the widgetHeaderText attribute must point at a colour resource rather than a literal
        // value.
        titleTextView.setTextColor(
            ContextCompat.getColor(
                titleTextView.context,
                resolveThemeValue(titleTextView.context.theme, R.attr.widgetHeaderText, true).resourceId
            )
        )
        iconTextView.setTextColor(
            ContextCompat.getColor(
                iconTextView.context,
                resolveThemeValue(iconTextView.context.theme, R.attr.carrotColor, true).resourceId
            )
        )

        // The textSize setter takes sp, so these sizes scale with the user's font setting.
        titleTextView.textSize = 22.0f
        iconTextView.textSize = 26.0f

        titleTextView.typeface = TypefaceCache.getSansSerifBold()
        titleTextView.isAllCaps = false
        // The title follows the layout direction.
        titleTextView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        titleTextView.text = titleText

        iconTextView.apply {
            // The icon typeface is applied only when the fragment's context is non-null.
            this@InsightsMetricCardFragment.context?.let { typeface = TypefaceCache.getFontAwesome4(it) }
            setText(R.string.fl_angleRight)
            gravity = Gravity.CENTER_VERTICAL
        }

        val textLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val iconLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The title gets 16dp on both sides and 12dp above and below. The icon gets no start
        // margin, so the gap between them comes from the title's end margin.
        textLayoutParams.setMargins(paddingStart, verticalPadding, paddingStart, verticalPadding)
        iconLayoutParams.setMargins(0, verticalPadding, paddingStart, verticalPadding)

        // Together these rules keep a long title ending before the arrow instead of overlapping it.
        textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
        textLayoutParams.addRule(RelativeLayout.START_OF, iconTextView.id)

        // The arrow sits vertically centred at the end edge.
        iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
        iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)

        metricView.addView(titleTextView, textLayoutParams)
        metricView.addView(iconTextView, iconLayoutParams)

        // The card spans its container's width.
        val containerLayoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val horizontalMargin = ViewHelper.dpToPx(16)
        val verticalMargin = ViewHelper.dpToPx(12)

        // With the flag set, the card gets equal 12dp margins above and below. Otherwise the
        // bottom margin is 0, so stacked cards are spaced by their top margins alone.
        if (needsBottomMargin) {
            containerLayoutParams.setMargins(
                horizontalMargin,
                verticalMargin,
                horizontalMargin,
                verticalMargin
            )
        } else {
            containerLayoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, 0)
        }
        metricView.layoutParams = containerLayoutParams

        return metricView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The whole card, not only the icon, responds to taps, which are handled by a
        // SwitchClickListener given this fragment.
        view.setOnClickListener(SwitchClickListener(this, 9))
    }
}
