package com.symezo.frontlinemobile.feature.inbox.activity

import Dc.n_2
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.compose.foundation.layout.N_2
import androidx.compose.foundation.layout.P
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.foundation.layout.W_2
import androidx.compose.foundation.layout.Z_2
import androidx.compose.material3.D0_2
import androidx.compose.material3.X
import androidx.compose.material3.w_2
import androidx.compose.runtime.I0_2
import androidx.compose.runtime.i_2
import androidx.compose.runtime.s_2
import androidx.compose.ui.graphics.I_2
import androidx.compose.ui.layout.u_2
import androidx.compose.ui.platform.G_2
import androidx.compose.ui.platform.s0_2
import app.diagnostics.SessionUtils
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.UserInboxNotification
import app.util.DateUtils
import helpers.ComposeHelpers
import app.sessions3.SessionTaskHandler
import app.diagnostics5.SdkHelper

/**
 * Scaffold holding the scrollable list of inbox notifications.
 */
fun NotificationListScreen(
    context: Context,
    notifications: List<UserInboxNotification>,
    composer: i_2,
    changed: Int
) {
    val j = composer.o(-1271156060)
    X.b(null, null, null, null, null, 0, 0L, 0L, null,
            androidx.compose.runtime.internal.b_2.b(j, -1058086219, object : n_2<P, i_2, Int, Unit> {
                override fun invoke(innerpadding: P, composer2: i_2, changed2: Int) {
                    var mask = changed2
                    if ((changed2 and 14) == 0) {
                        mask = changed2 or (if (composer2.D(innerpadding)) 4 else 2)
                    }
                    // 91 is binary 1011011 and 18 is 10010. The test passes only when the
                    // innerpadding bits read 2 and bit 4 is set, with bits 0, 3 and 6 clear.
                    if ((mask and 91) == 18 && composer2.q()) {
                        composer2.u()
                        return
                    }
                    val f = Z_2.c
                    composer2.e(1075877987)
                    val view = composer2.F(G_2.f_3) as View
                    // The s0_2 wrapper is built once and remembered. It is rebuilt only when view
                    // changes or when the stored slot holds the i_2.a_2.a marker.
                    composer2.e(1157296644)
                    val reactiveChanged0 = composer2.D(view)
                    val it0 = composer2.f()
                    val syntheticVal0 = if (reactiveChanged0 || it0 === i_2.a_2.a) {
                        s0_2(view).also { composer2.z(it) }
                    } else it0
                    composer2.B()
                    val r = (syntheticVal0 as s0_2)
                    composer2.B()
                    // "mask shl 6 and 896" moves the innerpadding bits 1–3 up to bits 7–9. For
                    // example, a mask of 4 becomes 256.
                    androidx.compose.foundation.lazy.a_2.a(
                        androidx.compose.foundation.i_2.b(
                            androidx.compose.ui.input.nestedscroll.c_2.a(f, r),
                            SessionUtils.colorResource(
                                SessionTaskHandler.resolveAttribute(
                                    context.theme,
                                    R.attr.fl_background,
                                    true
                                ).resourceId, composer2
                            ), I_2.a
                        ),
                        null,
                        innerpadding,
                        false,
                        null,
                        null,
                        null,
                        false,
                        InboxListBuilder(context, notifications),
                        composer2,
                        mask shl 6 and 896,
                        250
                    )
                }
            }), j, 805306368, 511
        )
    // The function re-runs itself with the same arguments and with bit 0 of changed set, using
    // s_2.w.
    val v = j.V()
    if (v != null) v.d = object : Function2<i_2, Int, Unit> {
        override fun invoke(composer2: i_2, changedInternal: Int) {
            val w = s_2.w(changed or 1)
            NotificationListScreen(context, notifications, composer2, w)
        }
    }
}

/**
 * Row with the notification text and its start date; tapping it opens the details screen.
 */
fun NotificationCard(
    context: Context,
    notification: UserInboxNotification,
    composer: i_2,
    changed: Int
) {
    val j = composer.o(-270295526)
    val udescription = notification.description
    // The description is HTML; only its plain text is shown
    val cleanedDescription = if (udescription != null) org.jsoup.Jsoup.parse(
        udescription
    ).text() else ""
    val dateAsString = notification.startDate
    // The 'T' between date and time is replaced by a space so the string fits the "yyyy-MM-dd
    // HH:mm:ss" pattern. A null startDate is passed on as "".
    val displayDate =
        DateUtils.parseLocalDate(dateAsString?.replace("T", " ") ?: "", "yyyy-MM-dd HH:mm:ss")
    val f = Z_2.a
    val theme = context.theme
    val i = SessionTaskHandler.resolveAttribute(theme, R.attr.contentBackground, true).resourceId
    val backgroundColor = SessionUtils.colorResource(i, j)
    val p0 = androidx.compose.foundation.w_2.b(
        androidx.compose.foundation.i_2.b(f, backgroundColor, I_2.a),
        null,
        object : Function0<Unit> {
            override fun invoke() {
                val intent = Intent(context, InboxDetailsActivity::class.java)
                // This putExtra overload only accepts the object if UserInboxNotification is
                // Parcelable or Serializable.
                intent.putExtra("extraNotification", notification)
                context.startActivity(intent)
            }
        },
        7
    )
    val f3 = N_2.f(p0, 16, 18)
    j.e(693286680)
    val measurePolicy = W_2.a(androidx.compose.foundation.layout.b_2.a, t.a_2.a_3.h, j)
    j.e(-1323940314)
    val localeListCompat = j.P
    val localMap = j.N()
    val function = androidx.compose.ui.node.g_2.a_2.b_4
    val emit2 = u_2.a(f3)
    // Each e call must be closed by a matching B in reverse order, or later groups end up nested
    // wrongly.
    if (j.a !is androidx.compose.runtime.d_2) s_2.r()
    j.p()
    if (j.O) {
        j.s(function)
    } else {
        j.x()
    }
    s_2.v(j, measurePolicy, androidx.compose.ui.node.g_2.a_2.e)
    s_2.v(j, localMap, androidx.compose.ui.node.g_2.a_2.d_4)
    val function1 = androidx.compose.ui.node.g_2.a_2.f
    if (j.O || j.f() != localeListCompat) {
        ComposeHelpers.setCompositeKeyHash(localeListCompat, j, localeListCompat, function1)
    }
    emit2.invoke(I0_2<Any?>(j), j, 0)
    j.e(2058660585)
    val f4 = androidx.compose.foundation.layout.X.a(VerticalAlignElement(), 2.5f)
    val theme2 = context.theme
    val i2 = SessionTaskHandler.resolveAttribute(
        theme2,
        R.attr.primaryTitleText,
        true
    ).resourceId
    val titleColor = SessionUtils.colorResource(i2, j)
    val w = SdkHelper.sp(17)
    D0_2.b(
        cleanedDescription,
        f4,
        titleColor,
        w,
        null,
        null,
        null,
        0L,
        null,
        null,
        0L,
        2,
        false,
        1,
        0,
        null,
        null,
        j,
        3072,
        3120,
        120816
    )
    val f5 = N_2.i(androidx.compose.foundation.layout.X.a(t.f.a_2.a, 1f), 12, 0f, 0f, 0f, 14).e0(VerticalAlignElement())
    // When displayDate is null, the row shows no date instead of failing.
    val t = displayDate?.toString("MM/dd/yyyy") ?: ""
    val theme3 = context.theme
    val i3 = SessionTaskHandler.resolveAttribute(
        theme3,
        R.attr.regularText,
        true
    ).resourceId
    val dateColor = SessionUtils.colorResource(i3, j)
    val w2 = SdkHelper.sp(12)
    D0_2.b(
        t,
        f5,
        dateColor,
        w2,
        null,
        null,
        null,
        0L,
        null,
        androidx.compose.ui.text.style.h_2(6),
        0L,
        2,
        false,
        1,
        0,
        null,
        null,
        j,
        3072,
        3120,
        120304
    )
    // This closes the groups opened before the row, in the reverse of the order in which they were
    // opened.
    androidx.compose.foundation.text.N_2.e(j, false, true, false, false)
    val theme4 = context.theme
    val i4 = SessionTaskHandler.resolveAttribute(
        theme4,
        R.attr.fl_section_divider,
        true
    ).resourceId
    w_2.a(
        null,
        1,
        SessionUtils.colorResource(i4, j),
        j,
        48,
        1
    )
    val v = j.V()
    // Same self re-invocation as in NotificationListScreen, with bit 0 of changed set.
    if (v != null) v.d = object : Function2<i_2, Int, Unit> {
        override fun invoke(composer2: i_2, changedInternal: Int) {
            val w = s_2.w(changed or 1)
            NotificationCard(context, notification, composer2, w)
        }
    }
}

/**
 * Centered message shown when the inbox has no items.
 */
fun EmptyInboxMessage(context: Context, composer: i_2, changed: Int) {
    val j = composer.o(-491612659)
    val fill = Z_2.c
    j.e(733328855)
    val measurePolicy = androidx.compose.foundation.layout.d_2.c(t.a_2.a_3.a, false, j)
    j.e(-1323940314)
    val localeListCompat = j.P
    val localMap = j.N()
    val function = androidx.compose.ui.node.g_2.a_2.b_4
    val emit2 = u_2.a(fill)
    if (j.a !is androidx.compose.runtime.d_2) s_2.r()
    j.p()
    if (j.O) {
        j.s(function)
    } else {
        j.x()
    }
    s_2.v(j, measurePolicy, androidx.compose.ui.node.g_2.a_2.e)
    s_2.v(j, localMap, androidx.compose.ui.node.g_2.a_2.d_4)
    val function1 = androidx.compose.ui.node.g_2.a_2.f
    if (j.O || j.f() != localeListCompat) {
        ComposeHelpers.setCompositeKeyHash(localeListCompat, j, localeListCompat, function1)
    }
    // This starts the content group 2058660585 that endGroups closes below.
    ComposeHelpers.materializeAndStartGroup(0, emit2, I0_2<Any?>(j), j, 2058660585)
    val f = N_2.e(androidx.compose.foundation.layout.g_2.a.a(t.f.a_2.a, t.a_2.a_3.c), 12)
    val message = b7.a_2.X(R.string.no_inbox_items, j)
    val theme2 = context.theme
    val i2 = SessionTaskHandler.resolveAttribute(
        theme2, R.attr.gray5, true
    ).resourceId
    val emptyTextColor = SessionUtils.colorResource(i2, j)
    val w = SdkHelper.sp(14)
    D0_2.b(
        message,
        f,
        emptyTextColor,
        w,
        null,
        null,
        null,
        0L,
        null,
        null,
        0L,
        0,
        false,
        0,
        0,
        null,
        null,
        j,
        3072,
        0,
        131056
    )
    // endGroups closes the groups opened above, and its result receives the same self
    // re-invocation used in the other screens.
    val v = ComposeHelpers.endGroups(j, false, true, false, false)
    if (v != null) v.d = object : Function2<i_2, Int, Unit> {
        override fun invoke(composer2: i_2, changedInternal: Int) {
            val w = s_2.w(changed or 1)
            EmptyInboxMessage(context, composer2, w)
        }
    }
}
