/*
 * Shows a home card that invites the user to accept jobs through the app named by
 * R.string.jobulator_package_name. The footer's label and click handler depend on whether that app
 * is installed and enabled. onViewCreated injects dependencies, sets up the header with a dismiss
 * label and chooses the footer. inflateContent adds a single themed TextView and reveals the card
 * at once. loadContent, onRefresh and onReload do nothing, so the static text is never reloaded.
 * The Factory's canShow returns false for any service bundle.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import themes.resolveThemeValue
import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import androidx.core.content.ContextCompat
import com.symezo.frontlinemobile.feature.home.interfaces.DismissListener
import app.callbacks.HomeTabItem
import kotlin.jvm.internal.Ref
import app.ui.clicks.ClickDispatcher
import app.ui.clicks.DispatchingClickListener

class LookingForJobsWidgetFragment : AbstractCardWidget() {

    fun onCardHidden() {}

    override fun onRefresh() {}

    fun hasCustomContent() = true

    override fun hasPadding(): Boolean = true

    override fun onReload() {}

    override fun inflateContent(cardRoot: ViewGroup) {
        // Text size is in sp. The colour comes from the theme attribute primaryTitleText, resolved
        // to a resource id and then to a colour.
        cardRoot.addView(
            TextView(cardRoot.context).also {
                it.setText(R.string.accept_jobs_with_jobulator)
                it.textSize = 17f
                it.setTextColor(
                    ContextCompat.getColor(
                        cardRoot.context,
                        resolveThemeValue(theme, R.attr.primaryTitleText, true).resourceId
                    )
                )
            },
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The content is static, so the card can be revealed as soon as the view is added.
        showDelayed(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity().application as FLApplication).mainComponent.inject(this)

        // Shared holder so the dismiss click handler sees the hosting activity
        val dismissListener = Ref.ObjectRef<DismissListener>()
        // If the host is not a DismissListener, element stays null and the dismiss handler
        // receives an empty holder.
        if(activity is DismissListener) {

            dismissListener.element = activity as DismissListener
        }

        widgetHeader.run {
            setTitleText(R.string.looking_for_jobs)
            setRightIconVisible(false)
            setRightLabelVisible(true)
            setRightLabelText(getString(R.string.dismiss))
            setRightLabelTextColor(resolveThemeValue(theme, R.attr.linkText, true).data)
            setRightLabelClickListener (ClickDispatcher(dismissListener, 18) )
        }

        widgetFooter.applyStyle(0, 0)

        // getApplicationInfo throws NameNotFoundException when the package is not installed.
        // Installed and enabled gives the "go to" label; installed but disabled, or missing, gives
        // the "learn about" label.
        try {
            with(containerView.context.packageManager.getApplicationInfo(getString(R.string.jobulator_package_name), 0)) {
                if (this.enabled) {
                    widgetFooter.setButtonText(R.string.go_to_jobulator)
                    // The label is required because inside with(ApplicationInfo) a bare this would
                    // be the ApplicationInfo, not the fragment.
                    widgetFooter.setOnClickListener(DispatchingClickListener(this@LookingForJobsWidgetFragment, 19))
                    showLoading()
                } else {
                    widgetFooter.setButtonText(R.string.learn_about_jobulator)
                    widgetFooter.setOnClickListener(ClickDispatcher(this@LookingForJobsWidgetFragment, 19))
                    showLoading()
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            widgetFooter.setButtonText(R.string.learn_about_jobulator)
            // This line is outside any with block, so a bare this is already the fragment.
            widgetFooter.setOnClickListener(ClickDispatcher(this, 19))
            showLoading()
        }
    }

    override fun loadContent() {    }

    companion object {
        @JvmField
        val FACTORY = Factory()
    }

    class Factory: HomeTabItem {
        private val ID = "LookingForJobs"
        override fun getPosition() = R.id.looking_for_jobs_widget_fragment_id

        override fun getFragment(): BaseWidgetFragment = LookingForJobsWidgetFragment()

        /**
         * The title is the fixed ID string, while getLabel returns the localized name for display.
         */
        override fun getTitle(): String = ID

        override fun canShow(serviceBundle: HomeFragmentHelperBundleOfServices): Boolean {
            return false
        }

        override fun getLabel(context: HomeActivity): String = context.getString(R.string.looking_for_jobs)
    }
}
