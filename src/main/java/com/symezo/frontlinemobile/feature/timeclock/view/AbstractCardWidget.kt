/*
 * Base card view that inflates one shared layout with header, footer, loading, content, error and
 * no-data areas, and exposes those areas for subclasses to fill. Subclasses must implement refresh
 * and may pick the no-data layout. showLoading switches the card into its loading state, and
 * ReloadClickHandler pairs that call with refresh. Readiness for Checkable comes from the public
 * active flag.
 */
package com.symezo.frontlinemobile.feature.timeclock.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space

import androidx.constraintlayout.widget.ConstraintLayout

import com.symezo.frontlinemobile.databinding.FragmentAbstractCardWidgetBinding

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.custom.WidgetFooter
import com.symezo.frontlinemobile.custom.WidgetHeader
import com.symezo.frontlinemobile.util.Checkable
import com.symezo.frontlinemobile.view.ErrorView

abstract class AbstractCardWidget(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(
    context,
    attrs
), Checkable {
    /**
     * The binding wraps the inflated child, and every lateinit view below is read from it in init,
     * so all of them are set once construction finishes.
     */
    private val binding: FragmentAbstractCardWidgetBinding
    internal lateinit var noDataAvailableView: View
    var active: Boolean = false
    lateinit var containerView: ConstraintLayout
    lateinit var errorView: ErrorView
    private lateinit var footerSeparator: View
    private lateinit var headerSeparator: View
    lateinit var loadingContent: FrameLayout
    lateinit var mainContent: ViewGroup
    /**
     * Built once per card around this widget, so a reload tap runs showLoading and then refresh on
     * this same card.
     */
    val reloadClickListener = ReloadClickHandler(this)
    private lateinit var spaceAboveFooter: Space
    private lateinit var spaceBelowFooter: Space
    lateinit var theme: Resources.Theme
    lateinit var widgetFooter: WidgetFooter
    lateinit var widgetHeader: WidgetHeader

    init {
        // The layout is inflated with attachToRoot false and then added by hand, so view is the
        // layout's own root and can be passed to bind.
        val view = LayoutInflater.from(
            context
        ).inflate(
            R.layout.fragment_abstract_card_widget,
            this,
            false
        )
        addView(
            view
        )
        binding = FragmentAbstractCardWidgetBinding.bind(
            view
        )
        widgetHeader = binding.fragmentCardWidgetHeader
        widgetFooter = binding.fragmentCardWidgetFooter
        loadingContent = binding.fragmentCardWidgetLoadingContent
        mainContent = binding.fragmentCardWidgetContent
        errorView = binding.fragmentCardWidgetErrorContent
        // The stub takes its layout from getNoDataAvailableLayout and is inflated at once, so an
        // override runs during this constructor, before the subclass's own property initializers.
        noDataAvailableView = binding.noDataAvailableStub.apply {
            layoutResource = getNoDataAvailableLayout()
        }.inflate()
        // The error view starts hidden, with its second line already set.
        errorView.hide()
        errorView.setSecondLineText(
            R.string.unable_to_load
        )
        headerSeparator = binding.fragmentCardWidgetHeaderSeparator
        footerSeparator = binding.fragmentCardWidgetFooterSeparator
        spaceAboveFooter = binding.spaceAboveFooter
        spaceBelowFooter = binding.spaceBelowFooter
        containerView = binding.containerViewTc
        theme = context.theme
    }

    /**
     * The footer, its separator and both spaces around it are switched together, so hiding or
     * showing the footer never leaves part of it behind.
     */
    fun hideFooter() {
        widgetFooter.visibility = View.GONE
        footerSeparator.visibility = View.GONE
        spaceAboveFooter.visibility = View.GONE
        spaceBelowFooter.visibility = View.GONE
    }

    fun hideHeader() {
        widgetHeader.visibility = View.GONE
        headerSeparator.visibility = View.GONE
    }

    fun showFooter() {
        widgetFooter.visibility = View.VISIBLE
        footerSeparator.visibility = View.VISIBLE
        spaceAboveFooter.visibility = View.VISIBLE
        spaceBelowFooter.visibility = View.VISIBLE
    }

    /**
     * Leaves the loading area as the only visible one among content, no-data and error, hides the
     * footer, and removes the error view's reload listener.
     */
    open fun showLoading() {
        hideFooter()
        FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).gravity = Gravity.CENTER
        loadingContent.visibility = View.VISIBLE
        mainContent.visibility = View.GONE
        noDataAvailableView.visibility = View.GONE
        errorView.hide()
        errorView.setReloadClickListener(
            null
        )
    }

    open fun getNoDataAvailableLayout(): Int =
        R.layout.view_no_data_available_simple

    /**
     * Final, so readiness always follows active.
     */
    final override fun isReady(): Boolean = active

    open fun showProgress() {
        showLoading()
    }

    /**
     * ReloadClickHandler calls this right after showLoading.
     */
    abstract fun refresh()
}
