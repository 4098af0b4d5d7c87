/*
 * Builds one tappable metric card in code: a rounded row holding a bold title on the start side
 * and an arrow glyph on the end side. The title, a query value, a formatter value and a
 * bottom-margin flag are read from the fragment arguments in onCreate, so they must be set before
 * the view is built. The hosting activity is captured as the listener in onAttach. When the card
 * is tapped, the stored title, query and formatter values go back unchanged through
 * startMetricsByMonthActivity.
 */
package com.symezo.frontlinemobile.insights.activity

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.symezo.common.util.FLThemeUtils
import com.symezo.common.util.FLTypefaceManager
import com.symezo.common.util.FLViewUtils
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.fragment.BaseFragment

class SubstituteMetricsFragment : BaseFragment() {
    private lateinit var titleText: String
    /**
     * Both values stay -1 until onCreate reads the arguments, and they are only forwarded to the
     * listener, never interpreted here.
     */
    private var queryValue = -1
    private var formatterValue = -1
    private var listener: InsightsLandingPageFragmentListener? = null
    private var needsBottomMargin = false

    /**
     * These keys spell the same strings that onCreate reads literally, so callers who fill the
     * arguments with these constants reach those reads.
     */
    companion object {
        const val TITLE_TEXT = "titleText"
        const val QUERY_VALUE = "queryValue"
        const val FORMATTER_VALUE = "formatterValue"
        const val NEEDS_BOTTOM_MARGIN = "needsBottomMargin"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host that implements the interface becomes the listener; otherwise listener stays
        // null and taps on the card do nothing.
        if (context is InsightsLandingPageFragmentListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The call activity!! throws if the fragment has no activity, and injection runs before
        // any argument is read.
        val app = activity!!.application as FLApplication
        app.mainComponent.inject(this)
        titleText = arguments?.getString("titleText") ?: ""
        // The -1 fallback applies only when arguments is null; if the bundle exists but the key is
        // missing, Bundle.getInt returns 0 instead.
        queryValue = arguments?.getInt("queryValue") ?: -1
        formatterValue = arguments?.getInt("formatterValue") ?: -1
        needsBottomMargin = arguments?.getBoolean("needsBottomMargin") ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val sixteenDips = FLViewUtils.dpToPx(16)
        val twelveDips = FLViewUtils.dpToPx(12)

        //create and reference UI elements
        val textRelativeLayout = RelativeLayout(context)
        val rowTitle = TextView(context)
        val rowImage = TextView(context)

        //give them id's
        textRelativeLayout.id = View.generateViewId()
        // Generated ids are required because the START_OF rule below refers to rowImage.id, which
        // has no id by default.
        rowTitle.id = View.generateViewId()
        rowImage.id = View.generateViewId()


        //set background
        textRelativeLayout.background = FLViewUtils.cornerRadiusBackground(textRelativeLayout.context, 10, R.attr.cardBorder, 1, R.attr.cardBackground)

        //format elements
        rowTitle.setTextColor(ContextCompat.getColor(rowTitle.context, FLThemeUtils.resolveResourceId(rowTitle.context.theme, R.attr.widgetHeaderText)))
        // Each color goes from a theme attribute to a resource id and then to a color int, so the
        // text follows whichever theme the context carries.
        rowImage.setTextColor(ContextCompat.getColor(rowImage.context, FLThemeUtils.resolveResourceId(rowImage.context.theme, R.attr.carrotColor)))
        rowTitle.textSize = 22F
        rowImage.textSize = 26F
        rowTitle.typeface = FLTypefaceManager.getSansSerifBold(context)
        rowTitle.isAllCaps = false
        rowTitle.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        rowTitle.text = titleText
        // The glyph typeface is set only when context is non-null, and the fl_angleRight string is
        // shown in that font.
        context?.let { rowImage.typeface = FLTypefaceManager.getFontAwesomeFour(it) }
        rowImage.setText(R.string.fl_angleRight)
        rowImage.gravity = Gravity.CENTER_VERTICAL

        //layout elements
        val rowTitleLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val rowImageLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        rowTitleLayoutParams.setMargins(sixteenDips, twelveDips, sixteenDips, twelveDips)
        // The image has no start margin because the title's 16dp end margin already separates the
        // two views.
        rowImageLayoutParams.setMargins(0, twelveDips, sixteenDips, twelveDips)

        rowTitleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
        rowTitleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
        // START_OF makes the title end before the glyph, so a long title wraps instead of running
        // under it.
        rowTitleLayoutParams.addRule(RelativeLayout.START_OF, rowImage.id)

        rowImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
        rowImageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)


        textRelativeLayout.addView(rowTitle, rowTitleLayoutParams)
        textRelativeLayout.addView(rowImage, rowImageLayoutParams)

        val textRelativeLayoutLayoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val sixteenDp = FLViewUtils.dpToPx(16)
        val twelveDp = FLViewUtils.dpToPx(12)
        // With the flag set, the card gets 12dp below it; without it, the bottom margin is 0 and
        // only the 16dp sides and 12dp top remain.
        if (needsBottomMargin) {
            textRelativeLayoutLayoutParams.setMargins(sixteenDp, twelveDp, sixteenDp, twelveDp)
        } else {
            textRelativeLayoutLayoutParams.setMargins(sixteenDp, twelveDp, sixteenDp, 0)
        }
        textRelativeLayout.layoutParams = textRelativeLayoutLayoutParams

        return textRelativeLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The whole card is the click target, not just the glyph.
        view.setOnClickListener {
            listener?.startMetricsByMonthActivity(titleText, queryValue, formatterValue)
        }
    }
}
