/*
 * A LinearLayout that inflates one of two crumb layouts, picked by a styleable boolean. It hosts a
 * filter toggle icon, a count button that expands or collapses the crumb container, and a
 * FlowLayout that a BreadCrumbManager fills. setBreadCrumbList builds a new manager for each list
 * and hands it the current view model, so setViewModel must come first or be followed by
 * bindViewModel. Toggle and count clicks update local state and icons first, then notify the view
 * model. Collapsing pins the container to a pixel height computed from dp during construction.
 */
package com.symezo.frontlinemobile.custom.breadcrumb

import breadcrumb.BreadCrumbModel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.symezo.common.util.FLTypefaceManager
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.view.setVisibility

class BreadCrumbView(context: Context, attributeSet: AttributeSet): LinearLayout(context, attributeSet) {

    /**
     * Collapsed container height in dp; converted to pixels in init.
     */
    private val BREADCRUMB_SINGLELINE_HT_IN_DP = 49
    /**
     * Pixel height used by collapseBreadcrumbView; init replaces 135 with 49 dp times density,
     * e.g. 49 × 3.0 = 147 px on a density-3 screen.
     */
    private var BREADCRUMB_SINGLELINE_HT = 135

    private var viewModel: BreadCrumbViewModel? = null

    private var breadCrumbList: List<BreadCrumbModel>? = null

    private var breadCrumbManager: BreadCrumbManager? = null

    private var isFilterEnabled: Boolean = true
        set(value) {
            field = value
        }

    private var isSingleLine: Boolean = false

    enum class ViewState { EXPAND, COLLAPSE }

    /**
     * Only the count button's click handler changes this; calling expandBreadCrumb or
     * collapseBreadcrumbView directly changes the layout but leaves this value as it was.
     */
    var currentViewState: ViewState = ViewState.COLLAPSE
        private set

    init {
        val ta = context.theme.obtainStyledAttributes(
                attributeSet,
                R.styleable.BreadCrumbView, 0, 0)
        // Reads the styleable's first attribute, defaulting to the multi-line layout; recycle must
        // follow the read because the TypedArray is returned to a shared pool.
        isSingleLine = ta.getBoolean(0, false)
        ta.recycle()
        if (isSingleLine) {
            inflate(context, R.layout.bread_crumb_horizontal_layout, this)
        } else {
            inflate(context, R.layout.bread_crumb_layout, this)
        }
        findViewById<TextView>(R.id.breadcrumb_filter_icon).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The view model hears only about taps, not about states set through
                // setBreadCrumbList.
                isFilterEnabled = !isFilterEnabled
                updateFilterIcon(isFilterEnabled)
                viewModel?.setFilterEnable(isFilterEnabled)
            }
        })
        findViewById<LinearLayout>(R.id.count_breadcrumb).setOnClickListener(object  : OnClickListener{
            override fun onClick(view: View?) {
                // Each tap alternates: COLLAPSE → EXPAND grows the container, the next tap returns
                // to the fixed height.
                if(currentViewState == ViewState.COLLAPSE){
                    currentViewState = ViewState.EXPAND
                    expandBreadCrumb()
                }else{
                    currentViewState = ViewState.COLLAPSE
                    collapseBreadcrumbView()
                }
                viewModel?.handleOnCountBreadcrumbClick(currentViewState)
            }
        })
        // Pixels per dp for this display.
        val scale = resources.displayMetrics.density
        BREADCRUMB_SINGLELINE_HT = (BREADCRUMB_SINGLELINE_HT_IN_DP * scale).toInt()
    }

    private fun updateFilterIcon(isFilterEnabled: Boolean) {
        if (isFilterEnabled)
            // A solid face marks the filter on and a regular face marks it off; the glyph text is
            // the same either way.
            findViewById<TextView>(R.id.breadcrumb_filter_icon).typeface = context?.let {
                FLTypefaceManager.getFontAwesomeFiveSolid(it)
            }
        else
            findViewById<TextView>(R.id.breadcrumb_filter_icon).typeface = context?.let {
                FLTypefaceManager.getFontAwesomeFiveRegular(it)
            }

        findViewById<TextView>(R.id.breadcrumb_filter_icon).text = context?.getString(R.string.fl_filter_icon)
    }

    /** The crumb row's views that the filter screens fill and measure. */
    class CardBinding(val countView: TextView, val flowLayout: FlowLayout, val contentLayout: LinearLayout)

    /**
     * Resolved on first access, which can only come after init has inflated the layout, so these
     * ids already exist.
     */
    val cardBinding: CardBinding by lazy {
        CardBinding(findViewById(R.id.count_view), findViewById(R.id.flowlayout), findViewById(R.id.breadcrumb_container))
    }

    /** Hands the view model to the crumbs already shown (setBreadCrumbList copies it only once). */
    fun bindViewModel() {
        breadCrumbManager?.viewModel = viewModel
    }

    /** The crumbs' width as last measured. */
    fun getChildMeasureWidth(): Int = cardBinding.flowLayout.measuredWidth

    fun setViewModel(viewModel: BreadCrumbViewModel) {
        this.viewModel = viewModel
    }

    fun setBreadCrumbList(list: List<BreadCrumbModel>, enableFilter: Boolean, isFilterScreen: Boolean = false) {
        breadCrumbList = list
        // Keeps the FlowLayout's single-line mode in step with the layout chosen in init.
        findViewById<FlowLayout>(R.id.flowlayout).setSingleLine(isSingleLine)
        // Each call replaces the manager, and displayItems rebuilds every crumb view from scratch.
        breadCrumbManager = context?.let { BreadCrumbManager(it, list) }
        breadCrumbManager?.viewModel = viewModel
        breadCrumbManager?.displayItems(findViewById<FlowLayout>(R.id.flowlayout), enableFilter, isFilterScreen)
        // Syncs the toggle with the caller's value without notifying the view model.
        isFilterEnabled = enableFilter
        updateFilterIcon(isFilterEnabled)
    }

    private fun setVisibility(view: View, visible: Boolean) {
        // GONE also frees the view's space in the layout, unlike INVISIBLE.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setFilterIconVisibility(visible: Boolean) {
        setVisibility(findViewById<TextView>(R.id.breadcrumb_filter_icon), visible)
        setVisibility(findViewById<View>(R.id.breadcrumb_filter_icon_divider), visible)
    }

    fun setCountViewVisibility(visible: Boolean){
        setVisibility(findViewById<LinearLayout>(R.id.count_breadcrumb), visible)
    }

    fun collapseBreadcrumbView(){
        findViewById<TextView>(R.id.count_view_direction_icon).text = context?.getString(R.string.fl_angleDown)
        // Caps the container at the precomputed pixel height, and the arrow points down to offer
        // expanding.
        var layParams = LayoutParams(LayoutParams.MATCH_PARENT, BREADCRUMB_SINGLELINE_HT)
        findViewById<LinearLayout>(R.id.breadcrumb_container).layoutParams = layParams
    }

    fun expandBreadCrumb(){
        findViewById<TextView>(R.id.count_view_direction_icon).text = context?.getString(R.string.fl_angleUp)
        // WRAP_CONTENT lets the container grow to fit every crumb row.
        var layParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        findViewById<LinearLayout>(R.id.breadcrumb_container).layoutParams = layParams


    }


}
