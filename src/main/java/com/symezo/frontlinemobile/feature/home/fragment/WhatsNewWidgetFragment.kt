/*
 * Builds a home card that shows the latest app update's version line and intro, drawn with Compose
 * inside a view-binding layout. Its header carries a dismiss label, and its footer button opens a
 * dialog with the update's details. showLatestUpdate takes the first entry of the session's
 * availableUpdates as the latest one and stores it in updateState. The Compose content reads that
 * state, so assigning it redraws the card, and null draws nothing. inflateContent, loadContent and
 * onReload all call showLatestUpdate. Dismissing writes the same preference key that the
 * provider's canShow checks, together with two flags from the mobile configuration.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import themes.resolveThemeValue

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.NonNull
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics.AnalyticsEvent
import app.callbacks.HomeTabItem
import app.callbacks.TaskCallback
import com.symezo.frontlinemobile.databinding.FragmentWhatsnewWidgetBinding
import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices
import app.util.TypefaceCache
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.model.Update
import com.symezo.frontlinemobile.service.PreferencesStore
import com.symezo.frontlinemobile.service.SessionStorageService
import com.symezo.frontlinemobile.service.SharedPreferencesService
import com.symezo.frontlinemobile.service.UpdatesService

class WhatsNewWidgetFragment : AbstractCardWidget() {

    companion object {
        @JvmField
        val provider = WhatsNewWidgetProvider()

        @JvmField
        val fragmentId: Int = R.id.whats_new_fragment_id
    }

    /**
     * Lays out a gift glyph and the version text side by side in the positiveMiddle color, with
     * the intro text below them in the primaryTitleText color.
     */
    @Composable
    private fun Content(context: Context, theme: Resources.Theme, version: String, intro: String)
    {
        Column(
            modifier = Modifier.fillMaxWidth()
        )
        {
            Row {
                // The gift string is drawn in the FontAwesome 4 typeface so that it renders as an
                // icon.
                val fontFamily = FontFamily(TypefaceCache.getFontAwesome4(context))
                val positiveMiddle = TypedValue()
                // With resolveRefs true, resourceId gets filled in, and colorResource needs it;
                // the version text resolves the same attribute through resolveThemeValue.
                theme.resolveAttribute(R.attr.positiveMiddle, positiveMiddle, true)
                Text(
                    text = stringResource(R.string.fl_gift),
                    modifier = Modifier
                        .padding(top = 3.dp),
                    color = colorResource(positiveMiddle.resourceId),
                    fontSize = 17.sp,
                    fontFamily = fontFamily
                )

                Text(
                    text = version,
                    modifier = Modifier
                        .padding(start = 8.dp),
                    color = colorResource(
                        resolveThemeValue(theme, R.attr.positiveMiddle, true).resourceId),
                    fontSize = 17.sp,
                    textAlign = TextAlign.Justify
                )
            }
            Text(
                text = intro,
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth(),
                color = colorResource(
                    resolveThemeValue(theme, R.attr.primaryTitleText, true).resourceId),
                fontSize = 17.sp,
                textAlign = TextAlign.Justify
            )
        }
    }

    /**
     * Owned by the fragment and read inside the composition, so any assignment redraws the card.
     * Null means no update content is shown.
     */
    private val updateState = mutableStateOf<Update?>(null)

    /**
     * Assigned in onCreate. Any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var sessionStorageService: SessionStorageService
    /** Set only by the component's injector for this card. */
    lateinit var updatesService: UpdatesService
    lateinit var sharedPreferencesService: SharedPreferencesService

    private var dismissListener: TaskCallback? = null

    override fun onAttach(@NonNull activity: Context)
    {
        super.onAttach(activity)
        val packageName = activity.packageName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragmentComponent = (requireActivity().application as FLApplication).mainComponent
        this.sessionStorageService = fragmentComponent.sessionStorageServiceProvider.get()
        val sharedPrefs: PreferencesStore = fragmentComponent.preferencesStoreProvider.get()
        if (activity is TaskCallback) {
            dismissListener = activity as TaskCallback?
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The right side of the header shows a "dismiss" label instead of an icon. Its color uses
        // the resolved data value of linkText, while the Compose texts use resourceId.
        widgetHeader.setTitleText(R.string.whats_new)
        widgetHeader.setRightIconVisible(false)
        widgetHeader.setRightLabelVisible(true)
        widgetHeader.setRightLabelText(getString(R.string.dismiss))
        widgetHeader.setRightLabelTextColor(
            resolveThemeValue(theme, R.attr.linkText, true).data)
        widgetHeader.setRightLabelClickListener { onDismissClick() }

        showLoading()
    }

    override fun onRefresh() {
    }

    override fun loadContent() {
        showLatestUpdate()
    }

    override fun onReload() {
        showLatestUpdate()
    }

    override fun hasPadding(): Boolean {
        return true
    }

    @NonNull
    override fun inflateContent(@NonNull container: ViewGroup) {
        // Inflates with attachToParent set to true, so the binding's root is added to the
        // container without a separate addView.
        val viewWhatsNew = FragmentWhatsnewWidgetBinding.inflate(LayoutInflater.from(context), container, true)

        // Disposes the composition when the view leaves the window or is released from a pool.
        viewWhatsNew.composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
        viewWhatsNew.composeView.setContent {
            // remember returns the same state object on each recomposition, and the by delegate
            // reads its value, so a change to updateState triggers a redraw.
            val update by remember { updateState }
            // Runs only for a non-null update, with version and intro read from it. The version is
            // put into the new_in_version_format string.
            update?.run {
                val context = LocalContext.current
                val theme = context.theme
                Content(context, theme,
                    getString(R.string.new_in_version_format).format(version),
                    intro)
            }
        }

        // Fills the state right after inflating, so the card has content without waiting for
        // loadContent.
        showLatestUpdate()
    }

    private fun onDismissClick() {
        (requireActivity().application as FLApplication).mainComponent.preferencesStoreProvider.get()
            .putBoolean2(provider.getTitle() + "widgetDismissed", true)

        // Clearing the state empties the Compose content at once, before the host reacts to the
        // dismiss.
        updateState.value = null
        dismissListener?.onResult(provider)

        // If analyticsService is null, the safe call skips tracking.
        analyticsService?.trackEvent(resources, AnalyticsEvent.DISMISS_WIDGET_WHATS_NEW.eventId)
    }

    private fun onFooterButtonClicked() {
        val updates = sessionStorageService.availableUpdates
        // Takes the first entry, the same one showLatestUpdate shows as the latest.
        val update = updates?.get(0)
        update?.let {
            val updateResources = findAndUpdateResources(requireContext(), it, requireContext())
            val dialog = WhatsNewDialogFragment.instancate(update, updateResources)
            // Shown through childFragmentManager, so the dialog belongs to this fragment.
            dialog.show(childFragmentManager, "whats_new_dialog_tag")
        }
    }

    private fun showLatestUpdate() {
    val updates = sessionStorageService.availableUpdates
    // A null or empty list makes takeIf yield null, and then the elvis calls showNoDataDelayed.
    // For example, an empty list shows the no-data state, and updateState keeps its old value.
    updates?.takeIf { it.isNotEmpty() }?.let {
        val latestUpdate = it[0]
        widgetFooter.applyStyle(0, 0)
        widgetFooter.setButtonText(R.string.review_release_notes)
        // Each call sets the listener again, replacing the earlier one.
        widgetFooter.setOnClickListener { onFooterButtonClicked() }

        updateState.value = latestUpdate
        showDelayed(true)
    } ?: showNoDataDelayed()
}



    /**
     * Describes the card to the home tab, using the fragment's view id as its position and
     * creating a new fragment on each getFragment call.
     */
    class WhatsNewWidgetProvider : HomeTabItem {
        override fun getPosition(): Int {
            return WhatsNewWidgetFragment.fragmentId
        }

        override fun getFragment(): BaseWidgetFragment {
            return WhatsNewWidgetFragment()
        }

        override fun getTitle(): String {
            return "WhatsNewWidget"
        }

        override fun canShow(@NonNull bundle: HomeFragmentHelperBundleOfServices): Boolean {
            // The == true check turns a null configuration or null flag into false.
            val isNewAppClientAvailable =
                bundle.sessionStorageService.mobileConfiguration?.isNewAppClientAvailable == true

            val preferencesStore = bundle.sharedPreferencesService

            val isDismissed =
                preferencesStore.getBooleanPref(getTitle() + "widgetDismissed")

            val isWhatsNewAvailable =
                bundle.sessionStorageService.mobileConfiguration?.isWhatsNewAvailable == true


            // The card shows only when no new app client is available, it has not been dismissed,
            // and the what's-new flag is on. For example, with a null configuration
            // isWhatsNewAvailable is false, so the card stays hidden.
            return !isNewAppClientAvailable && !isDismissed && isWhatsNewAvailable
        }

        override fun getLabel(@NonNull context: HomeActivity): String {
            return context.getString(R.string.whats_new_widget_display_name)
        }
    }

}
