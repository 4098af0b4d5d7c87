package com.symezo.frontlinemobile.feature.home.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.m_2
import androidx.compose.foundation.layout.N_2
import androidx.compose.foundation.layout.W_2
import androidx.compose.foundation.layout.X
import androidx.compose.foundation.layout.Z_2
import androidx.compose.material3.D0_2
import androidx.compose.runtime.I0_2
import androidx.compose.runtime.Z0_2
import androidx.compose.runtime.c1
import androidx.compose.runtime.f0_2
import androidx.compose.runtime.l0_2
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.N0_2
import app.crash3.CrashSupport
import app.diagnostics.SessionUtils
import app.diagnostics5.SdkHelper
import com.symezo.frontlinemobile.feature.home.interfaces.HomeFragmentHelperBundleOfServices
import app.callbacks.HomeTabItem
import app.sessions3.SessionTaskHandler
import app.util.TypefaceCache
import res.ColorResources
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.service.SessionStorageService
import com.symezo.frontlinemobile.service.AbsenceService

open class AdminApprovalsWidgetFragment : AbstractCardWidget() {
    /**
     * Assigned in onCreate; any reload before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var absenceService: AbsenceService
    // Number of absences awaiting approval; null until loaded
    val absencesCount: l0_2<Int?> = androidx.compose.runtime.s_2.s(null, c1.b)
    // Set to true when the server reports that the user may not approve absences
    val noPermission: l0_2<Boolean?> = androidx.compose.runtime.s_2.s(null, c1.b)

    /**
     * reloadContent, onReload and inflateContent issue the same request, each with a fresh
     * listener bound to this fragment.
     */
    override fun reloadContent() {
        tokenRequester.request(AdminApprovalsTokenListener(this@AdminApprovalsWidgetFragment))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = (requireActivity().application as FLApplication).mainComponent
        analyticsService = appComponent.analyticsServiceProvider.get()
        eventBus = appComponent.eventBusProvider.get()
        mTokenManager = appComponent.tokenManagerProvider.get()
        absenceService = appComponent.absenceServiceProvider.get()
        appComponent.syncServiceProvider.get()
        appComponent.sessionStorageServiceProvider.get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        widgetHeader.setTitleText(R.string.approvals)
        widgetHeader.rightIconVisible = false
        hideFooter()
        // The loading state stays until a listener calls showDelayed or showNoDataDelayed.
        showLoading()
    }

    /**
     * A no-op; reloading goes only through onReload and reloadContent.
     */
    override fun onRefresh() {}

    override fun onReload() {
        tokenRequester.request(AdminApprovalsTokenListener(this@AdminApprovalsWidgetFragment))
    }

    override fun getHasPadding(): Boolean {
        return true
    }

    override fun inflateContent(parent: ViewGroup) {
        val fragmentView = LayoutInflater.from(context).inflate(R.layout.fragment_admin_approvals_widget, parent, false)
        parent.addView(fragmentView)
        val composeViewId = R.id.admin_approvals_widget_compose_view
        // A missing compose view throws NullPointerException naming the resource, so a layout
        // change fails at inflation instead of later.
        val composeView = SdkHelper.findChildViewById(fragmentView, composeViewId) as ComposeView?
        if (composeView == null) {
            val resourceName = fragmentView.resources.getResourceName(composeViewId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The layout root must be a LinearLayout, or this cast throws ClassCastException.
        val rootLayout = fragmentView as LinearLayout
        composeView.setViewCompositionStrategy(N0_2.a_2.a)
        composeView.setContent(androidx.compose.runtime.internal.a_2(-1549603394, true, { composer: androidx.compose.runtime.i_2, i: Int ->
            if ((i and 0xb) == 0x2 && composer.q()) {
                composer.u()
            } else {
                val context = composer.F(androidx.compose.ui.platform.G_2.b_4) as Context
                composer.e(-787479706)
                var rememberedCount = composer.f()
                if (rememberedCount == androidx.compose.runtime.i_2.a_2.a) {
                    rememberedCount = absencesCount
                    composer.z(rememberedCount)
                }
                val absencesCount: Z0_2<*> = rememberedCount as f0_2<*>
                composer.B()
                composer.e(-787476890)
                var rememberedPermission = composer.f()
                if (rememberedPermission == androidx.compose.runtime.i_2.a_2.a) {
                    rememberedPermission = noPermission
                    composer.z(rememberedPermission)
                }
                val noPermission: Z0_2<*> = rememberedPermission as f0_2<*>
                composer.B()
                // A loaded count wins over the permission flag; with neither set (still loading,
                // or after a generic error) nothing is drawn.
                if (absencesCount.value != null) {
                    composer.e(1358146234)
                    val count = absencesCount.value!!
                    renderAbsenceCount(this@AdminApprovalsWidgetFragment, context, (count as Number).toInt(), composer, 520)
                    composer.B()
                } else {
                    // noPermission has three states; only true draws the message, while null and
                    // false both draw nothing.
                    if (noPermission.value == true) {
                        composer.e(1358282789)
                        renderNoPermission(this@AdminApprovalsWidgetFragment, context, composer, 72)
                        composer.B()
                    } else {
                        composer.e(1358379447)
                        composer.B()
                    }
                }
            }
            Unit
        }))
        // The first load starts here, after the compose content is set, so results always have a
        // composition to update.
        tokenRequester.request(AdminApprovalsTokenListener(this@AdminApprovalsWidgetFragment))
    }

    class AdminApprovalsWidgetFactory : HomeTabItem {
        override fun getFragment(): BaseWidgetFragment? {
            return AdminApprovalsWidgetFragment()
        }

        override fun getPosition(): Int {
            // The widget's position is its view resource id.
            return AdminApprovalsWidgetFragment.WIDGET_ID
        }

        override fun getTitle(): String? {
            return "AdminApprovals"
        }

        override fun canShow(serviceBundle: HomeFragmentHelperBundleOfServices): Boolean {
            // The widget is offered only to admins; any other session storage type throws
            // ClassCastException here.
            return (serviceBundle.sessionStorageService as SessionStorageService).isAdmin()
        }

        override fun getLabel(homeActivity: HomeActivity): String? {
            return homeActivity.getString(R.string.admin_approvals_widget_display_name)
        }

    }

    companion object {
        val WIDGET_ID: Int = R.id.admin_approvals_widget_fragment_id
        val FACTORY: AdminApprovalsWidgetFactory = AdminApprovalsWidgetFactory()

        // Clickable row with the pending count, its label and an arrow; opens the approvals list
        fun renderAbsenceCount(fragment: AdminApprovalsWidgetFragment, context: Context, absenceCount: Int, composer: androidx.compose.runtime.i_2, changedFlags: Int) {
            val composer = composer.o(1138426318)
            val centerVertically = t.a_2.a_3.i
            val center = t.f.a_2.a
            val modifier1 = androidx.compose.foundation.w_2.b(center, null, OpenApprovalsListAction(fragment, context), 7)
            composer.e(693286680)
            val arrangement = androidx.compose.foundation.layout.b_2.a
            val rowMeasurePolicy = W_2.a(arrangement, centerVertically, composer)
            composer.e(-1323940314)
            val composer2 = composer.P
            val currentCompositeKeyHash = composer.N()
            val composeUiNode = androidx.compose.ui.node.g_2.a_2.b_4
            val materializerOf = androidx.compose.ui.layout.u_2.a(modifier1)
            val applier = composer.a
            if (applier !is androidx.compose.runtime.d_2) {
                androidx.compose.runtime.s_2.r()
                throw NullPointerException()
            }
            composer.p()
            if (composer.O) {
                composer.s(composeUiNode)
            } else {
                composer.x()
            }
            val setMeasurePolicy = androidx.compose.ui.node.g_2.a_2.e
            androidx.compose.runtime.s_2.v(composer, rowMeasurePolicy, setMeasurePolicy)
            val setCompositionLocals = androidx.compose.ui.node.g_2.a_2.d_4
            androidx.compose.runtime.s_2.v(composer, currentCompositeKeyHash, setCompositionLocals)
            val setCompositeKeyHash = androidx.compose.ui.node.g_2.a_2.f
            if (composer.O || composer.f() != composer2) {
                SessionUtils.emitGroup(composer2, composer, composer2, setCompositeKeyHash)
            }
            SessionUtils.invokeComposable(0, materializerOf, I0_2(composer), composer, 2058660585)
            val textProperties = X.a(center, 1.0f)
            composer.e(693286680)
            val rowMeasurePolicy2 = W_2.a(arrangement, centerVertically, composer)
            composer.e(-1323940314)
            val composer3 = composer.P
            val currentCompositeKeyHash2 = composer.N()
            val materializerOf2 = androidx.compose.ui.layout.u_2.a(textProperties)
            if (applier !is androidx.compose.runtime.d_2) {
                androidx.compose.runtime.s_2.r()
                throw NullPointerException()
            }
            composer.p()
            if (composer.O) {
                composer.s(composeUiNode)
            } else {
                composer.x()
            }
            androidx.compose.runtime.s_2.v(composer, rowMeasurePolicy2, setMeasurePolicy)
            androidx.compose.runtime.s_2.v(composer, currentCompositeKeyHash2, setCompositionLocals)
            if (composer.O || composer.f() != composer3) {
                SessionUtils.emitGroup(composer3, composer, composer3, setCompositeKeyHash)
            }
            SessionUtils.invokeComposable(0, materializerOf2, I0_2(composer), composer, 2058660585)

            // Plain Int.toString, locale-independent with no grouping: 1200 shows as "1200".
            val thismsg = absenceCount.toString()
            // Throws NullPointerException if the sans-serif regular typeface is unavailable.
            val fontFamily = TypefaceCache.getSansSerifRegular()!!
            val textStyle = m_2.g(fontFamily)

            // Text colours come from attributes of the fragment's theme, not fixed colour values.
            D0_2.b(thismsg, null, ColorResources.colorResource(SessionTaskHandler.resolveThemeValue(fragment.getTheme2(), R.attr.primaryTitleText, true).resourceId, composer), SdkHelper.packIntAsFloat(45), null, null, textStyle, 0L, null, androidx.compose.ui.text.style.h_2(5), 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 130482)

            val textProperties6 = N_2.i(center, 17.0f, 0.0f, 0.0f, 0.0f, 14)
            val text = CrashSupport.getStringResource(R.string.absences_awaiting_approval, composer)

            val textStyle2 = SdkHelper.packIntAsFloat(17)
            D0_2.b(text, textProperties6, ColorResources.colorResource(SessionTaskHandler.resolveThemeValue(fragment.getTheme2(), R.attr.gray5, true).resourceId, composer), textStyle2, null, null, null, 0L, null, androidx.compose.ui.text.style.h_2(5), 0L,
                    0, false, 0, 0, null, null, composer, 3120, 0, 130544)

            androidx.compose.foundation.text.N_2.e(composer, false, true, false, false)
            // The arrow is a string resource drawn in the FontAwesome 4 typeface; it shows as
            // intended only with that font.
            val text7 = CrashSupport.getStringResource(R.string.fl_angleRight, composer)

            val tstyle2 = m_2.g(TypefaceCache.getFontAwesome4(context))
            D0_2.b(text7, null, ColorResources.colorResource(SessionTaskHandler.resolveThemeValue(fragment.getTheme2(), R.attr.gray4, true).resourceId, composer), SdkHelper.packIntAsFloat(22), null, null, tstyle2, 0L, null, androidx.compose.ui.text.style.h_2(6), 0L, 0, false, 0,
                    0, null, null, composer, 3072, 0, 130482)
            composer.R(false)
            composer.R(true)
            composer.R(false)
            composer.R(false)
            val endRestartGroup = composer.V()
            if (endRestartGroup != null) {
                // AdminApprovalsContentRenderer keeps the same fragment, context, count and flags
                // so the row can be redrawn with them.
                endRestartGroup.d = AdminApprovalsContentRenderer(fragment, context, absenceCount, changedFlags)
            }
        }

        fun renderNoPermission(fragment: AdminApprovalsWidgetFragment, context: Context, composer: androidx.compose.runtime.i_2, changedFlags: Int) {
            val composer = composer.o(-1209596552)
            val fillModifier = Z_2.a
            val text = CrashSupport.getStringResource(R.string.no_permission_to_approve_any_absences, composer)

            // Throws NullPointerException if the sans-serif italic typeface is unavailable.
            val typeface = TypefaceCache.getSansSerifItalic()!!
            val tstyle2 = m_2.g(typeface)

            D0_2.b(text, fillModifier, ColorResources.colorResource(SessionTaskHandler.resolveThemeValue(fragment.getTheme2(), R.attr.gray4, true).resourceId, composer), SdkHelper.packIntAsFloat(15), null, null,
                    tstyle2, 0L, null, androidx.compose.ui.text.style.h_2(4), 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 130480)

            val endRestartGroup = composer.V()
            if (endRestartGroup != null) {
                endRestartGroup.d = androidx.compose.foundation.lazy.layout.r_2(fragment, context, changedFlags)
            }
        }
    }
}
