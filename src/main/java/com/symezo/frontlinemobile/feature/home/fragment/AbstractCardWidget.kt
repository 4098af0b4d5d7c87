/*
 * Base for home-screen card fragments that switch one shared layout among loading, content,
 * no-data and error states. onCreateView inflates the fixed card layout, and onViewCreated binds
 * its header, footer, content, loading, error and stub-inflated empty views into lateinit fields,
 * so the state methods may only run after that. Subclasses supply hasPadding, inflateContent,
 * onRefresh and onReload. showLoading puts a LoadingCardWidget in place and inflates their content
 * hidden; showDelayed, showErrorDelayed or showNoDataDelayed later swap in the final state on a
 * 250 ms post. The loaded flag, set only by showDelayed, is what isReady reports.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.symezo.frontlinemobile.events.FinishedLoadingWidget
import org.greenrobot.eventbus.EventBus
import app.util.ViewHelper
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.custom.WidgetFooter
import com.symezo.frontlinemobile.custom.WidgetHeader
import com.symezo.frontlinemobile.util.Checkable
import com.symezo.frontlinemobile.view.ErrorView
import com.symezo.frontlinemobile.view.LoadingCardWidget
import kotlin.math.roundToInt

abstract class AbstractCardWidget : BaseWidgetFragment(), Checkable {
    /**
     * Holds only the dialog from showConfirmDialog, so that onDestroy can dismiss it.
     */
    private var dialog: AlertDialog? = null
    lateinit var container: View
    /**
     * Starts false and is set true only inside showDelayed's posted task; nothing here sets it
     * back.
     */
    private var loaded:Boolean = false

    lateinit var containerView: ConstraintLayout
    lateinit var loadingContent: FrameLayout
    lateinit var mainContent: ViewGroup
    lateinit var widgetHeader: WidgetHeader
    lateinit var widgetFooter: WidgetFooter
    lateinit var errorView: ErrorView
    lateinit var noDataAvailableView: View
    lateinit var headerSeparator: View
    lateinit var footerSeparator: View
    lateinit var spaceAboveFooter:View
    lateinit var spaceBelowFooter:View
    lateinit var theme:Resources.Theme

    /**
     * Bound to header clicks in onViewCreated, so a header tap runs the subclass's onRefresh.
     */
    private val reloadAction: () -> Unit = { onRefresh() }
    /**
     * ViewUpdateTask attaches this to the error view's reload button in mode 0; it first switches
     * to the loading-container state through showNoData, then asks the subclass to reload.
     */
    val reloadClickListener: (View) -> Unit = {

        showNoData()
        onReload()
    }

    open fun showLoading() {
        // Whether the UI may be touched is left to isSafeToUpdateUI; when it says no, the whole
        // state change, including inflateContent, is skipped.
        if (isSafeToUpdateUI()) {

            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.CENTER

            // A new loading view is added on each call; showDelayed, hideLoading and
            // ViewUpdateTask clear them with removeAllViews.
            val loadingView = LoadingCardWidget(getContext())
            loadingView.setId(View.generateViewId())

            loadingContent.addView(loadingView, params)
            loadingContent.visibility = View.VISIBLE
            mainContent.visibility = View.GONE
            noDataAvailableView.visibility = View.GONE
            errorView.hide()
            errorView.setReloadClickListener(null)
            if (hasPadding()) {
                // Converts 16 dp and 12 dp to pixels with the system density, for example density
                // 2.0 gives 32 px left and right and 24 px top and bottom.
                val paddingH = (16 * Resources.getSystem().displayMetrics.density).roundToInt()
                val paddingV = (12 * Resources.getSystem().displayMetrics.density).roundToInt()
                mainContent.setPadding(paddingH, paddingV, paddingH, paddingV)
            }
            // The subclass content is inflated here while mainContent is still GONE, so it only
            // appears once a later state shows it.
            inflateContent(mainContent)
        }
    }

    fun showMessageDialog(message: String) {
        // Throws if the fragment has no activity. This dialog is not stored in dialog, so
        // onDestroy does not dismiss it.
        val currentActivity = getActivity()!!
        val alert = AlertDialog.Builder(currentActivity)
        alert.setMessage(message)
        alert.setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
        alert.create().show()
    }

    fun showErrorDelayed() {
        // Mode 0 makes ViewUpdateTask show the error view. Posting on loadingContent delays the
        // change by 250 ms on that view's thread.
        loadingContent.postDelayed(ViewUpdateTask(this, 0), 250L)
    }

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

    final override fun isReady(): Boolean {
        return loaded
    }

    /**
     * Shows the loaded content 250 ms later; with showFooter the footer comes back too. The host
     * is told through WidgetCallback, and FinishedLoadingWidget is posted once loaded is set.
     */
    fun showDelayed(showFooter: Boolean) {
        loadingContent.postDelayed({
            if (isActive()) {
                widgetHeader.showTitle()
                widgetFooter.setProgressVisible(false)
                loadingContent.removeAllViews()
                loadingContent.visibility = View.GONE
                mainContent.visibility = View.VISIBLE
                noDataAvailableView.visibility = View.GONE
                errorView.hide()
                errorView.setReloadClickListener(null)
                if (showFooter) {
                    showFooter()
                }
                (activity as? WidgetCallback)?.onDismissed()
                // Set before the event is posted, so a listener that checks isReady on
                // FinishedLoadingWidget already sees true.
                loaded = true
                EventBus.getDefault().post(FinishedLoadingWidget())
            }
        }, 250L)
    }

    /** Ends the loading look at once and shows the content. */
    fun hideLoading() {
        loadingContent.removeAllViews()
        loadingContent.visibility = View.GONE
        mainContent.visibility = View.VISIBLE
    }

    /** Sets [newVisibility] with a short fade in or out. */
    fun View.changeVisibilityWithFade(newVisibility: Int) {
        if (newVisibility == View.VISIBLE) {
            alpha = 0f
            visibility = View.VISIBLE
            animate().alpha(1f)
        } else {
            // Visibility changes only when the fade ends, so the view keeps its space while
            // fading. Alpha stays 0 afterwards, which is why the visible branch resets it before
            // fading in.
            animate().alpha(0f).withEndAction { visibility = newVisibility }
        }
    }

    open fun showProgress() {
        showNoData()
    }

    abstract fun onRefresh()

    fun showFooter() {
        widgetFooter.setVisibility(View.VISIBLE)
        footerSeparator.visibility = View.VISIBLE
        spaceAboveFooter.visibility = View.VISIBLE
        spaceBelowFooter.visibility = View.VISIBLE
    }

    /**
     * Clicking yes calls listener, which may be null. An empty cancel handler still closes the
     * dialog, because AlertDialog buttons dismiss it by default.
     */
    fun showConfirmDialog(listener: DialogInterface.OnClickListener?) {
        val context = requireContext()
        val dialog = AlertDialog.Builder(context)
        dialog.setMessage(R.string.confirm_dismiss_confirmation_message)
        dialog.setPositiveButton(R.string.yes, listener)
        dialog.setNegativeButton(R.string.cancel) { _, _ ->

        }
        val alert = dialog.create()
        alert.show()
        // Keeps a reference so that onDestroy can close the dialog if the fragment dies while it
        // is open.
        this.dialog = alert
    }

    fun showNoDataDelayed() {
        // Mode 1 makes ViewUpdateTask show noDataAvailableView, after the same 250 ms delay as
        // showErrorDelayed.
        loadingContent.postDelayed(ViewUpdateTask(this, 1), 250L)
    }

    fun showNoData() {
        // It shows the loading container and hides content, the empty view, the error view and the
        // footer. It does not add a loading view, and it does not show noDataAvailableView.
        if (isSafeToUpdateUI()) {
            hideFooter()
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.CENTER
            loadingContent.visibility = View.VISIBLE
            mainContent.visibility = View.GONE
            noDataAvailableView.visibility = View.GONE
            errorView.hide()
            errorView.setReloadClickListener(null)
        }
    }

    abstract fun onReload()

    abstract fun hasPadding(): Boolean

    abstract fun inflateContent(parent: ViewGroup)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val theme = context.theme
        // Stores the attaching context's theme; the field stays uninitialized until the fragment
        // is attached.
        this.theme = theme
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The card layout is final here, so subclasses add their own views through inflateContent
        // instead of overriding this method.
        super.onCreateView(inflater, container, savedInstanceState)
        this.container = inflater.inflate(R.layout.fragment_abstract_card_widget, container, false)
        return this.container
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            val dialog = dialog
            dialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        widgetHeader = view.findViewById(R.id.fragment_card_widget_header)
        widgetFooter = view.findViewById(R.id.fragment_card_widget_footer)

        // Clicks go through ViewHelper's debounced listener, so rapid repeated taps are filtered
        // before reloadAction runs.
        with(ViewHelper) { widgetHeader.setDebouncedClickListener { reloadAction() } }
        loadingContent = view.findViewById(R.id.fragment_card_widget_loading_content)
        mainContent = view.findViewById(R.id.fragment_card_widget_content)
        errorView = view.findViewById(R.id.fragment_card_widget_error_content)
        val stub: ViewStub = view.findViewById(R.id.no_data_available_stub)
        // The stub's layout comes from getEmptyLayoutId. Whatever layout a subclass returns must
        // contain no_data_available_layout, or the lookup two lines below fails.
        stub.setLayoutResource(getEmptyLayoutId())
        stub.inflate()
        noDataAvailableView = view.findViewById(R.id.no_data_available_layout)
        // The error view starts hidden with its fixed second line set; ViewUpdateTask shows it in
        // mode 0.
        errorView.hide()
        errorView.setSecondLineText(R.string.unable_to_load)
        headerSeparator = view.findViewById(R.id.fragment_card_widget_header_separator)
        footerSeparator = view.findViewById(R.id.fragment_card_widget_footer_separator)
        spaceAboveFooter = view.findViewById(R.id.space_above_footer)
        spaceBelowFooter = view.findViewById(R.id.space_below_footer)
        containerView = view.findViewById(R.id.container_view_tc)
    }

    /**
     * Override this to give the card a different empty-state layout, which is inflated into the
     * stub.
     */
    open fun getEmptyLayoutId(): Int {
        return R.layout.view_no_data_available_simple
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
