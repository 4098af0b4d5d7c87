/*
 * Builds a home-screen card with a fixed promotional layout, a dismiss link and a learn-more link,
 * along with the provider that decides whether the card appears. In onCreate the fragment keeps
 * the hosting activity as a TaskCallback if it implements one, and onViewCreated hides the header
 * and footer and calls showLoading. inflateContent then inflates the layout, checks that every
 * required child view exists, attaches the layout and wires the two click handlers. Dismissing
 * writes a boolean preference keyed by the provider title plus "widgetDismissed", and canShow
 * reads that same key, so the two must build it identically.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.NonNull
import app.callbacks.HomeTabItem
import app.callbacks.TaskCallback
import app.diagnostics5.SdkHelper
import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.model.UserProducts
import com.symezo.frontlinemobile.service.PreferencesStore

class WageStreamWidgetFragment : AbstractCardWidget() {
    /**
     * Stays null unless the hosting activity implements TaskCallback, in which case a dismiss
     * click does not notify anyone.
     */
    private var dismissListener: TaskCallback? = null

    companion object {
        @JvmField
        val provider = WageStreamWidgetProvider()

        @JvmField
        val fragmentId: Int = R.id.wage_stream_widget_fragment_id
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragmentComponent = (requireActivity().application as FLApplication).mainComponent
        if (activity is TaskCallback) {
            dismissListener = activity as TaskCallback?
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideHeader()
        hideFooter()

        showLoading()
        // A color of 0 is 0x00000000, which is fully transparent, so the container shows no
        // background of its own.
        view.findViewById<View>(R.id.container_view_tc).setBackgroundColor(0)
    }

    override fun onRefresh() {
    }

    override fun loadContent() {
    }

    override fun onReload() {
    }

    override fun hasPadding(): Boolean {
        return false
    }

    @NonNull
    override fun inflateContent(@NonNull container: ViewGroup) {
        // Clears earlier content so that a repeated call does not stack a second copy of the
        // layout.
        container.removeAllViews()

        var childView = LayoutInflater.from(context).inflate(R.layout.fragment_wage_stream_dashboard, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.b_wage_stream_widget_learn_more
        // Any failed lookup returns to this label and falls through to the throw below; the path
        // where every lookup succeeds returns from inflateContent, so the throw never runs then.
        run child@{
            val viewWageStreamLearnMore = SdkHelper.findDescendantView(
                childView,
                missingId
            ) as TextView? ?: return@child
            missingId = R.id.iv_wage_stream_widget_fl_logo
            if (SdkHelper.findDescendantView(
                    childView,
                    missingId
                ) as ImageView? == null
            ) return@child
            missingId = R.id.iv_wage_stream_widget_new
            if (SdkHelper.findDescendantView(
                    childView,
                    missingId
                ) as ImageView? == null
            ) return@child
            missingId = R.id.iv_wage_stream_widget_wage_stream_logo
            if (SdkHelper.findDescendantView(
                    childView,
                    missingId
                ) as ImageView? == null
            ) return@child
            missingId = R.id.ll_wage_stream_widget_logos
            if (SdkHelper.findDescendantView(
                    childView,
                    missingId
                ) as LinearLayout? == null
            ) return@child

            // The layout's root must be a RelativeLayout, because the cast throws
            // ClassCastException otherwise, not the NullPointerException below.
            val rootView = childView as RelativeLayout
            missingId = R.id.tv_wage_stream_widget_dismiss
            val viewWageStreamDismiss = SdkHelper.findDescendantView(
                rootView,
                missingId
            ) as TextView? ?: return@child
            missingId = R.id.tv_wage_stream_widget_get_paid
            if (SdkHelper.findDescendantView(
                    rootView,
                    missingId
                ) as TextView? == null
            ) return@child
            missingId = R.id.tv_wage_stream_widget_logo_plus
            if (SdkHelper.findDescendantView(
                    rootView,
                    missingId
                ) as TextView? == null
            ) return@child

            // The view is attached only after all eight lookups succeed, so a layout with missing
            // views is never added.
            container.addView(rootView)

            viewWageStreamDismiss.setOnClickListener { onDismissClick() }
            viewWageStreamLearnMore.setOnClickListener { onLearnMoreClicked() }

            showDelayed(false)
            return
        }

        // getResourceName gives the full "package:type/entry" name of whichever view id the failed
        // lookup left in missingId.
        throw NullPointerException("Missing required view with ID: " + childView.resources.getResourceName(missingId))
    }

    private fun onDismissClick() {
        (requireActivity().application as FLApplication).mainComponent.preferencesStoreProvider.get()
            .putBoolean2(provider.getTitle() + "widgetDismissed", true)
        // Passes the provider itself, so the host can tell which card was dismissed.
        dismissListener?.onResult(provider)
        analyticsService!!.trackEvent(resources, app.analytics.AnalyticsEvent.DISMISS_WIDGET_WAGE_STREAM.eventId)
    }

    private fun onLearnMoreClicked() {
        Intent().also {
            val url = resources.getString(R.string.wage_stream_widget_learn_more_link)
            it.action = Intent.ACTION_VIEW
            it.data = Uri.parse(url)
            startActivity(it)
        }
    }

    /**
     * Describes the card to the home tab. Its position is the fragment's view id, and each
     * getFragment call creates a new fragment.
     */
    class WageStreamWidgetProvider : HomeTabItem {
        override fun getPosition(): Int {
            return WageStreamWidgetFragment.fragmentId
        }

        override fun getFragment(): BaseWidgetFragment {
            return WageStreamWidgetFragment()
        }

        override fun getTitle(): String {
            return "WagestreamWidget"
        }

        override fun canShow(@NonNull bundle: HomeFragmentHelperBundleOfServices): Boolean {
            val preferencesStore = bundle.sharedPreferencesService

            val isDismissed =
                preferencesStore.getBooleanPref(getTitle() + "widgetDismissed")

            val appUser =
                bundle.userProductsService.selectedAppUser

            // A null selected user compares unequal, so there is no access in that case.
            val hasAccess = UserProducts.ApplicationUserType.ABSENCE_AND_TIME_SUBSTITUTE == appUser?.type

            val wageStream =
                bundle.sessionStorageService.wagestream

            // No wagestream data in the session counts as no access.
            val canShow = wageStream?.hasAccess ?: false


            // All three checks must pass: the right user type, wagestream access, and no earlier
            // dismissal.
            return hasAccess && canShow && !isDismissed
        }

        override fun getLabel(@NonNull context: HomeActivity): String {
            return context.getString(R.string.wage_stream_widget_display_name)
        }
    }
}
