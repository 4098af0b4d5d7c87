/*
 * Shows a home card announcing a newer app version. It displays the first update from session
 * storage as a gift icon, a "new in version" line and the update's intro text, and its footer
 * opens the app's store page. latestUpdate is a Compose MutableState shared by loadLatestUpdate
 * and the ComposeView, so writing it recomposes the content without rebuilding views. loadContent,
 * onRefresh, onReload and inflateContent all reread availableUpdates. A null or empty list
 * switches the card to its error state. The Factory allows the card only when the mobile
 * configuration reports a new client; a missing configuration counts as false.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import android.content.Intent
import android.net.Uri
import themes.resolveThemeValue
import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.model.Update
import com.symezo.frontlinemobile.service.SessionStorageService
import com.symezo.frontlinemobile.service.UpdatesService
import app.util.TypefaceCache
import app.callbacks.HomeTabItem
import javax.inject.Inject

class NewVersionWidgetFragment : AbstractCardWidget() {
    /**
     * Both services are set by the mainComponent.inject call in onViewCreated. Reading them before
     * that call throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var sessionStorageService: SessionStorageService
    @Inject lateinit var updatesService: UpdatesService
    /**
     * The state starts as null, so the first composition renders empty strings for the version and
     * the intro.
     */
    private val latestUpdate: MutableState<Update?> = mutableStateOf(null)

    override fun loadContent() {
        loadLatestUpdate()
    }

    private fun loadLatestUpdate() {
        val updates = sessionStorageService.availableUpdates
        if (updates.isNullOrEmpty()) {
            showErrorDelayed()
        } else {
            // Only the first entry is shown. With three updates stored, the second and third are
            // ignored, so their order in storage decides what the user sees.
            latestUpdate.value = updates[0]
            showDelayed(true)
        }
    }

    fun onCardHidden() {}

    override fun onRefresh() {
        loadLatestUpdate()
    }

    fun hasCustomContent() = true

    override fun hasPadding(): Boolean = true

    override fun onReload() {
        loadLatestUpdate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity().application as FLApplication).mainComponent.inject(this)

        // The package name is the value substituted into the store URL format when the footer is
        // clicked.
        val appName = requireContext().packageName

        widgetHeader.run {
            setTitleText(R.string.new_version)
            setRightIconVisible(false)
            setRightBubbleText(R.string.new_text)
            setRightLabelTextColor(resolveThemeValue(theme, R.attr.headerText, true).data)
            // The same theme colour is passed for both arguments, so the bubble background is a
            // single positiveMiddle colour.
            setRightBubbleBackground(
                resolveThemeValue(theme, R.attr.positiveMiddle, true).data,
                resolveThemeValue(theme, R.attr.positiveMiddle, true).data
            )
        }

        widgetFooter.run {
            setButtonText(R.string.update_now)
            applyStyle(1, 2)
            // The package name is captured above and passed to the click handler.
            // Update now opens the app's store page.
            setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_on_google_play_app_url_format, appName))))
            }
        }

        // The card stays in its loading state until loadLatestUpdate reveals the content or shows
        // the error.
        showLoading()
    }

    override fun inflateContent(cardRoot: ViewGroup) {
        ComposeView(requireContext()).also { cardRoot.addView(it) }
            .run {
                // The composition is disposed when the view tree's lifecycle owner is destroyed,
                // not merely when the view detaches from the window.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    // remember returns the same MutableState on every recomposition. Reading
                    // .value subscribes this composition, so a new update redraws the text.
                    val updateState = remember { latestUpdate }
                    val context = LocalContext.current
                    renderContent(context, updateState.value?.version ?: "", updateState.value?.intro ?: "")
                }
            }
        // This runs after the ComposeView is attached, so the first value set here is picked up by
        // the composition.
        loadLatestUpdate()
    }

    @Composable
    private fun renderContent (context: Context, version: String, text: String) {
        Column (modifier = Modifier.fillMaxWidth()) {
            Row(modifier = Modifier.fillMaxWidth()) {
                // The icon is the fl_gift glyph drawn in the Font Awesome 5 Regular typeface. The
                // !! throws NullPointerException if TypefaceCache returns null.
                Text (text = stringResource(R.string.fl_gift),
                    color = colorResource(resolveThemeValue(context.theme, R.attr.positiveMiddle, true).resourceId),
                    fontSize = 17.sp,
                    fontFamily = FontFamily(TypefaceCache.getFontAwesome5Regular(context)!!))
                // The version string is substituted into the new_in_version_format resource using
                // the default locale.
                Text (text = String.format(getString(R.string.new_in_version_format), version),
                    modifier = Modifier.padding(start = 8.dp),
                    color = colorResource(resolveThemeValue(context.theme, R.attr.positiveMiddle, true).resourceId),
                    fontSize = 17.sp)
            }
            // The update's intro is justified and placed 10 dp below the icon row.
            Text (text = text,
                modifier = Modifier.padding(top = 10.dp),
                color = colorResource(resolveThemeValue(context.theme, R.attr.primaryTitleText, true).resourceId),
                fontSize = 17.sp,
                textAlign = TextAlign.Justify)
        }
    }

    companion object {
        @JvmField
        val FACTORY: Factory = Factory()
    }

    class Factory : HomeTabItem {
        private val ID = "NewVersion"
        override fun getPosition() = R.id.new_version_widget_fragment_id

        override fun getFragment(): BaseWidgetFragment = NewVersionWidgetFragment()

        override fun getTitle(): String = ID

        override fun canShow(serviceBundle: HomeFragmentHelperBundleOfServices) =
            serviceBundle.sessionStorageService.mobileConfiguration?.isNewAppClientAvailable ?: false

        override fun getLabel(context: HomeActivity): String = context.getString(R.string.new_version_widget_display_name)
    }
}
