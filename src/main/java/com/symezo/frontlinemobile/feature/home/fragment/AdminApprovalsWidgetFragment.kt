/*
 * Home-screen card that shows how many absences wait for the admin's approval, or a notice that
 * the admin may approve none. The card inflates a layout holding a ComposeView whose content reads
 * two Compose state fields. AdminApprovalsTokenListener writes those fields after a token request,
 * so each write recomposes the card. onCreate must run before any token request, because the
 * listener reads absenceService. A nested factory lets the home screen create the card and offers
 * it only to admins, and the companion holds the composables that draw it.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.util.TypedValue
import androidx.viewbinding.ViewBindings
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices
import app.callbacks.HomeTabItem
import app.util.TypefaceCache
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.service.SessionStorageService
import com.symezo.frontlinemobile.service.AbsenceService
import com.symezo.common.service.DateService

open class AdminApprovalsWidgetFragment : AbstractCardWidget() {
    lateinit var absenceService: AbsenceService
    /** Set only by the component's injector for this card. */
    lateinit var dateService: DateService
    lateinit var sessionStorageService: SessionStorageService
    // Number of absences awaiting approval; null until loaded
    val absencesCount: MutableState<Int?> = mutableStateOf(null)
    // Set to true when the server reports that the user may not approve absences
    val noPermission: MutableState<Boolean?> = mutableStateOf(null)

    /**
     * Each call starts a new token request whose listener reloads the count; onReload and
     * inflateContent do the same.
     */
    override fun loadContent() {
        mTokenManager.requestAccessToken(AdminApprovalsTokenListener(this@AdminApprovalsWidgetFragment))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = (requireActivity().application as FLApplication).mainComponent
        // Only absenceService is fetched from the application component here.
        absenceService = appComponent.absenceServiceProvider.get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        widgetHeader.setTitleText(R.string.approvals)
        widgetHeader.setRightIconVisible(false)
        hideFooter()
        showLoading()
    }

    /**
     * Refresh does nothing for this card, and reloading goes through onReload.
     */
    override fun onRefresh() {}

    override fun onReload() {
        mTokenManager.requestAccessToken(AdminApprovalsTokenListener(this@AdminApprovalsWidgetFragment))
    }

    override fun hasPadding(): Boolean {
        return true
    }

    override fun inflateContent(parent: ViewGroup) {
        val fragmentView = LayoutInflater.from(context).inflate(R.layout.fragment_admin_approvals_widget, parent, false)
        parent.addView(fragmentView)
        val composeViewId = R.id.admin_approvals_widget_compose_view
        val composeView = ViewBindings.findChildViewById<ComposeView>(fragmentView, composeViewId)
        // findChildViewById returns null when the layout lacks the id, so the card fails at once
        // with the id's resource name instead of drawing nothing.
        if (composeView == null) {
            val resourceName = fragmentView.resources.getResourceName(composeViewId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val rootLayout = fragmentView as LinearLayout
        // The composition is disposed when the view tree's lifecycle is destroyed, so it does not
        // outlive the fragment's view.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            val context = LocalContext.current
            // Reading the MutableState values here subscribes the composition to them. A loaded
            // count wins over noPermission, and with neither set, as while loading, nothing is
            // drawn.
            val count = absencesCount.value
            if (count != null) {
                AbsenceCount(this@AdminApprovalsWidgetFragment, context, count)
            } else if (noPermission.value == true) {
                // noPermission has three states; only true draws the message.
                NoPermission(this@AdminApprovalsWidgetFragment)
            }
        }
        // The load starts after setContent, so the first result already has a composition to
        // update.
        mTokenManager.requestAccessToken(AdminApprovalsTokenListener(this@AdminApprovalsWidgetFragment))
    }

    class AdminApprovalsWidgetFactory : HomeTabItem {
        override fun getFragment(): BaseWidgetFragment {
            return AdminApprovalsWidgetFragment()
        }

        /**
         * The card's position is its view id resource, WIDGET_ID.
         */
        override fun getPosition(): Int {
            return AdminApprovalsWidgetFragment.WIDGET_ID
        }

        override fun getTitle(): String {
            return "AdminApprovals"
        }

        override fun canShow(serviceBundle: HomeFragmentHelperBundleOfServices): Boolean {
            // The widget is offered only to admins.
            return serviceBundle.sessionStorageService.isAdmin
        }

        override fun getLabel(homeActivity: HomeActivity): String {
            return homeActivity.getString(R.string.admin_approvals_widget_display_name)
        }

    }

    companion object {
        val WIDGET_ID: Int = R.id.admin_approvals_widget_fragment_id
        /**
         * A single shared factory instance used to offer the card on the home screen.
         */
        val FACTORY: AdminApprovalsWidgetFactory = AdminApprovalsWidgetFactory()

        // Clickable row with the pending count, its label and an arrow; opens the approvals list
        @Composable
        fun AbsenceCount(fragment: AdminApprovalsWidgetFragment, context: Context, absenceCount: Int) {
            // Tapping anywhere on the row runs OpenApprovalsListAction, which opens the approvals
            // list screen.
            Row(
                modifier = Modifier.clickable(onClick = OpenApprovalsListAction(fragment, context)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weighted inner row takes the leftover width, so the arrow stays at the right
                // edge.
                Row(modifier = Modifier.weight(1.0f), verticalAlignment = Alignment.CenterVertically) {
                    // TypefaceCache.SANS_SERIF_REGULAR must be loaded before composing, since the
                    // !! throws on null.
                    Text(
                        text = absenceCount.toString(),
                        color = themeColor(fragment, R.attr.primaryTitleText),
                        fontSize = 45.sp,
                        fontFamily = FontFamily(TypefaceCache.SANS_SERIF_REGULAR!!),
                        textAlign = TextAlign.Start
                    )
                    Text(
                        text = stringResource(R.string.absences_awaiting_approval),
                        modifier = Modifier.padding(start = 17.dp),
                        color = themeColor(fragment, R.attr.gray5),
                        fontSize = 17.sp,
                        textAlign = TextAlign.Start
                    )
                }
                // The angle-right glyph is drawn with the FontAwesome typeface from TypefaceCache.
                Text(
                    text = stringResource(R.string.fl_angleRight),
                    color = themeColor(fragment, R.attr.gray4),
                    fontSize = 22.sp,
                    fontFamily = FontFamily(TypefaceCache.getFontAwesome4(context)),
                    textAlign = TextAlign.End
                )
            }
        }

        /**
         * A centered italic notice shown when the server denies approval rights; SANS_SERIF_ITALIC
         * must be non-null, or the !! throws.
         */
        @Composable
        fun NoPermission(fragment: AdminApprovalsWidgetFragment) {
            Text(
                text = stringResource(R.string.no_permission_to_approve_any_absences),
                modifier = Modifier.fillMaxWidth(),
                color = themeColor(fragment, R.attr.gray4),
                fontSize = 15.sp,
                fontFamily = FontFamily(TypefaceCache.SANS_SERIF_ITALIC!!),
                textAlign = TextAlign.Center
            )
        }

        /**
         * Resolves a theme attribute such as R.attr.gray4 to the color resource it references in
         * the fragment's current theme, and requireContext throws if the fragment is detached.
         */
        @Composable
        private fun themeColor(fragment: AdminApprovalsWidgetFragment, attr: Int): Color {
            val value = TypedValue()
            fragment.requireContext().theme.resolveAttribute(attr, value, true)
            return colorResource(value.resourceId)
        }
    }
}
