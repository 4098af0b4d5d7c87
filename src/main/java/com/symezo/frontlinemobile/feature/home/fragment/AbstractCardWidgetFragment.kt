/*
 * Provides a base fragment for a home-page card with a header, a footer and four mutually
 * exclusive areas below them: loading, main content, no-data and error. onCreateView inflates the
 * card layout and onViewCreated binds every lateinit view, so no show or collapse method may run
 * before the view exists. A typical cycle is that showLoading puts a spinner up and hands
 * mainContent to the subclass through showCustomMainContent. The subclass then calls
 * onCustomMainContentShown, showNoDataAvailable or showError, each of which switches visibility
 * after 250 ms and posts FinishedLoadingWidget on eventBus. Tapping reload on the error view shows
 * the in-place loader and then calls onReloadClicked, which starts the cycle again.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import android.content.Context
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
import com.symezo.common.util.FLViewUtils
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.custom.WidgetFooter
import com.symezo.frontlinemobile.custom.WidgetHeader
import com.symezo.frontlinemobile.events.FinishedLoadingWidget
import com.symezo.frontlinemobile.helper.GeneralApplicationHelper
import com.symezo.frontlinemobile.util.AwareOfSuccess
import com.symezo.frontlinemobile.view.CardWidgetProgressIndicator
import com.symezo.frontlinemobile.view.ErrorView

/**
 * Base fragment for home page "card widgets". It provides a common header and footer and
 * switches between loading, main content, no-data and error states.
 */
abstract class AbstractCardWidgetFragment : HomeWidgetFragment(), AwareOfSuccess {
    /**
     * Captured from the attaching context in onAttach; nothing in this class reads it afterwards.
     */
    lateinit var theme: Resources.Theme
    /**
     * Holds the root view inflated in onCreateView.
     */
    lateinit var container: View

    lateinit var widgetHeader: WidgetHeader
    lateinit var widgetFooter: WidgetFooter

    /** Contains the loading indicator for anything below the [widgetHeader]. */
    lateinit var loadingContent: FrameLayout
    /**
     * The area the subclass fills in showCustomMainContent; it stays GONE until
     * onCustomMainContentShown makes it visible.
     */
    lateinit var mainContent: ViewGroup
    lateinit var errorView: ErrorView
    /**
     * Bound in onViewCreated only after the no-data stub has been inflated, so it refers to the
     * subclass-chosen layout and not to the stub.
     */
    private lateinit var noDataAvailableView: View
    private lateinit var headerSeparator: View
    private lateinit var footerSeparator: View
    private lateinit var spaceAboveFooter: View
    private lateinit var spaceBelowFooter: View
    lateinit var containerView: ConstraintLayout

    /**
     * Becomes true only in onCustomMainContentShown and is never reset here, so one successful
     * load keeps didSucceedOnce true for the fragment's lifetime.
     */
    private var hasLoadedSuccessfullyOnce = false

    private val headerClickListener: () -> Unit = {
        onHeaderClicked()
    }

    /**
     * Attached to the error view only by showError; every other state method sets the listener to
     * null, so reload can fire only while the error is showing.
     */
    private val reloadClickListener: (View) -> Unit = {
        showInPlaceLoader()
        onReloadClicked()
    }

    override fun onAttach(context: Context) { super.onAttach(context)
        theme = context.theme
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View {
        super.onCreateView(inflater, parent, state)
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // parent itself.
        val inflated = inflater.inflate(R.layout.fragment_abstract_card_widget, parent, false)
        container = inflated
        return inflated
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        widgetHeader = view.findViewById(R.id.fragment_card_widget_header)
        widgetFooter = view.findViewById(R.id.fragment_card_widget_footer)
        // The with block brings the clickWithDebounce extension from FLViewUtils into scope for
        // the header.
        with(FLViewUtils) {
            widgetHeader.clickWithDebounce { headerClickListener.invoke() }
        }
        loadingContent = view.findViewById(R.id.fragment_card_widget_loading_content)
        mainContent = view.findViewById(R.id.fragment_card_widget_content)
        errorView = view.findViewById(R.id.fragment_card_widget_error_content)
        val noDataAvailableStub: ViewStub = view.findViewById(R.id.no_data_available_stub)
        // The layout resource must be set before inflate(), and a ViewStub can be inflated only
        // once, so this happens once per view creation.
        noDataAvailableStub.layoutResource = getNoDataAvailableLayout()
        noDataAvailableStub.inflate()
        noDataAvailableView = view.findViewById(R.id.no_data_available_layout)
        // The error view starts hidden, and its second line of text is set here once for every
        // later showError.
        errorView.hide()
        errorView.setSecondLineText(R.string.unable_to_load)
        headerSeparator = view.findViewById(R.id.fragment_card_widget_header_separator)
        footerSeparator = view.findViewById(R.id.fragment_card_widget_footer_separator)
        spaceAboveFooter = view.findViewById(R.id.space_above_footer)
        spaceBelowFooter = view.findViewById(R.id.space_below_footer)
        containerView = view.findViewById(R.id.container_view_tc)
    }

    /**
     * Shows a loading indicator in the middle of the card, hides the other states and lets the
     * subclass fill in the main content.
     */
    open fun showLoading() {
        if (isSafeToUpdateUI()) {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER
            // Each call adds a new indicator to loadingContent; the delayed state methods clear
            // them all with removeAllViews.
            val progressIndicator = CardWidgetProgressIndicator(context)
            loadingContent.addView(progressIndicator, params)
            loadingContent.visibility = View.VISIBLE
            mainContent.visibility = View.GONE
            noDataAvailableView.visibility = View.GONE
            errorView.hide()
            errorView.setReloadClickListener(null)
            if (shouldPadMainContent()) {
                // Gives 16 dp left and right and 12 dp top and bottom, converted to pixels before
                // setPadding.
                val padding1x = FLViewUtils.dpToPx(16)
                val padding075x = FLViewUtils.dpToPx(12)
                mainContent.setPadding(padding1x, padding075x, padding1x, padding075x)
            }
            // The subclass builds its views while mainContent is GONE; they appear only when it
            // later calls onCustomMainContentShown.
            showCustomMainContent(mainContent)
        }
    }

    /**
     * Shows a little spinning progress bar in the middle of the card to indicate that something is loading.
     */
    fun showInPlaceLoader() {
        if (isSafeToUpdateUI()) {
            // Hides the footer and its spacing; only expandFooter restores them.
            collapseFooter()
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER
            GeneralApplicationHelper.addProgressBar(loadingContent, params)
            loadingContent.visibility = View.VISIBLE
            mainContent.visibility = View.GONE
            noDataAvailableView.visibility = View.GONE
            errorView.hide()
            errorView.setReloadClickListener(null)
        }
    }

    /**
     * Shows the layout from [getNoDataAvailableLayout] after a short delay.
     */
    fun showNoDataAvailable() {
        // isSafeToUpdateUI is checked inside the posted runnable, so it is evaluated when the
        // runnable runs 250 ms later, not when this method is called.
        loadingContent.postDelayed({
            if (isSafeToUpdateUI()) {
                // Footer progress is switched off in every delayed end state: no data, error and
                // content shown.
                widgetFooter.setProgressVisible(false)
                collapseFooter()
                // Removes every progress view left by showLoading or showInPlaceLoader before the
                // loading area is hidden.
                loadingContent.removeAllViews()
                loadingContent.visibility = View.GONE
                mainContent.visibility = View.GONE
                noDataAvailableView.visibility = View.VISIBLE
                errorView.hide()
                errorView.setReloadClickListener(null)
                // Posted only after the visibility switch, and only if the UI check passes.
                eventBus.post(FinishedLoadingWidget())
            }
        }, 250)
    }

    /**
     * Subclasses override this to supply their own empty-state layout; it is read once, in
     * onViewCreated.
     */
    protected open fun getNoDataAvailableLayout(): Int {
        return R.layout.view_no_data_available_simple
    }

    /**
     * Shows the error view with a reload action after a short delay.
     */
    protected fun showError() {
        // Uses the same 250 ms deferred pattern as showNoDataAvailable, but shows the error view
        // and arms the reload listener.
        loadingContent.postDelayed({
            if (isSafeToUpdateUI()) {
                widgetFooter.setProgressVisible(false)
                collapseFooter()
                loadingContent.removeAllViews()
                loadingContent.visibility = View.GONE
                mainContent.visibility = View.GONE
                noDataAvailableView.visibility = View.GONE
                errorView.show()
                errorView.setReloadClickListener(reloadClickListener)
                eventBus.post(FinishedLoadingWidget())
            }
        }, 250)
    }

    /**
     * @param shouldExpandFooter Whether the footer should be shown along with the main content.
     */
    @JvmOverloads
    protected fun onCustomMainContentShown(shouldExpandFooter: Boolean = false) {
        // @JvmOverloads gives Java callers a no-argument version in which the footer stays
        // collapsed.
        loadingContent.postDelayed({
            if (isSafeToUpdateUI()) {
                widgetFooter.setProgressVisible(false)
                loadingContent.removeAllViews()
                loadingContent.visibility = View.GONE
                mainContent.visibility = View.VISIBLE
                noDataAvailableView.visibility = View.GONE
                errorView.hide()
                errorView.setReloadClickListener(null)
                if (shouldExpandFooter) {
                    expandFooter()
                }
                // The activity is notified only when it implements
                // HackyScrollThingIFeelBadAboutThis; other activities are left alone.
                if (activity is HackyScrollThingIFeelBadAboutThis) {
                    (activity as HackyScrollThingIFeelBadAboutThis).finishedLoadingPleaseScrollToTop()
                }
                // Set just before the event is posted, so listeners of FinishedLoadingWidget
                // already see didSucceedOnce as true.
                hasLoadedSuccessfullyOnce = true
                eventBus.post(FinishedLoadingWidget())
            }
        }, 250)
    }

    /**
     * Hides all content of the card below the header.
     */
    protected fun showNothing() {
        // Runs immediately, without the delay, posts no event and leaves the header and footer as
        // they are.
        if (isSafeToUpdateUI()) {
            loadingContent.removeAllViews()
            loadingContent.visibility = View.GONE
            mainContent.visibility = View.GONE
            noDataAvailableView.visibility = View.GONE
            errorView.hide()
            errorView.setReloadClickListener(null)
        }
    }

    /**
     * Receives mainContent; implementations fill it and then call onCustomMainContentShown,
     * showNoDataAvailable or showError.
     */
    protected abstract fun showCustomMainContent(container: ViewGroup)

    /**
     * When true, showLoading pads mainContent before showCustomMainContent runs.
     */
    protected abstract fun shouldPadMainContent(): Boolean

    /**
     * Hides the footer, its separator and both spacers together, so the card ends at the content
     * area.
     */
    protected fun collapseFooter() {
        widgetFooter.visibility = View.GONE
        footerSeparator.visibility = View.GONE
        spaceAboveFooter.visibility = View.GONE
        spaceBelowFooter.visibility = View.GONE
    }

    /**
     * Hides the header and its separator.
     */
    protected fun collapseHeader() {
        widgetHeader.visibility = View.GONE
        headerSeparator.visibility = View.GONE
    }

    /**
     * Called when the header is tapped.
     */
    protected abstract fun onHeaderClicked()

    /**
     * Called when the user taps reload on the error view, after the in-place loader is shown.
     */
    protected abstract fun onReloadClicked()

    /**
     * Reverses collapseFooter by showing the same four views.
     */
    protected fun expandFooter() {
        widgetFooter.visibility = View.VISIBLE
        footerSeparator.visibility = View.VISIBLE
        spaceAboveFooter.visibility = View.VISIBLE
        spaceBelowFooter.visibility = View.VISIBLE
    }

    private fun expandHeader() {
        widgetHeader.visibility = View.VISIBLE
        headerSeparator.visibility = View.VISIBLE
    }

    protected fun showSimpleAlert(message: String) {
        // activity!! requires the fragment to be attached; if activity is null, it throws a
        // NullPointerException.
        val dialog = AlertDialog.Builder(activity!!)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }.create()
        dialog.show()
    }

    /**
     * Reports whether onCustomMainContentShown has ever completed for this fragment instance.
     */
    override fun didSucceedOnce(): Boolean {
        return hasLoadedSuccessfullyOnce
    }
}
