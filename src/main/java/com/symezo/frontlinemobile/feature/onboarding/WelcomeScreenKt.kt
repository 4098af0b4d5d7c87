package com.symezo.frontlinemobile.feature.onboarding

import android.app.Activity
import android.content.Context

import androidx.compose.foundation.layout.N_2
import androidx.compose.foundation.layout.Z_2
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.layout.h_2
import androidx.compose.material3.D0_2
import androidx.compose.material3.q_2
import androidx.compose.runtime.I0_2
import androidx.compose.runtime.i_2
import androidx.compose.runtime.s_2
import androidx.compose.ui.graphics.D_2
import androidx.compose.ui.graphics.I_2
import androidx.compose.ui.graphics.r_2
import androidx.compose.ui.layout.u_2
import androidx.compose.ui.node.g_2
import androidx.compose.ui.platform.G_2

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.login.activity.LoginActivity
import com.symezo.frontlinemobile.service.SessionStorageService

import kotlin.collections.o_2

/**
 * Welcome screen: a gradient background image, a headline, a short text and a button that opens the login.
 */
fun WelcomeScreen(
    sessionStorageService: SessionStorageService,
    composer: i_2,
    changed: Int
) {
    val groupComposer = composer.o(1335650262)
    // Kept as a Context here; the click handler later casts it to Activity.
    val context = groupComposer.F(G_2.b_4) as Context
    // The box and the background image share this modifier.
    val fillMaxSize = Z_2.c

    // Outer box node
    groupComposer.e(733328855)
    val boxPolicy = d_2.c(t.a_2.a_3.a, false, groupComposer)
    groupComposer.e(-1323940314)
    val boxHash = groupComposer.P
    val boxLocals = groupComposer.N()
    val nodeFactory = g_2.a_2.b_4
    val boxContent = u_2.a(fillMaxSize)
    val applier = groupComposer.a
    // Checked again before the column and the panel. applier is read only once, so all three
    // checks test the same value. Any other type ends in a NullPointerException.
    if (applier !is androidx.compose.runtime.d_2) {
        s_2.r()
        throw NullPointerException()
    }
    groupComposer.p()
    if (groupComposer.O) {
        groupComposer.s(nodeFactory)
    } else {
        groupComposer.x()
    }
    // These three setters are fetched once and reused for the column and the panel.
    val setPolicy = g_2.a_2.e
    s_2.v(groupComposer, boxPolicy, setPolicy)
    val setLocals = g_2.a_2.d_4
    s_2.v(groupComposer, boxLocals, setLocals)
    val setHash = g_2.a_2.f
    // setHash is applied only when O is true or f() differs from boxHash.
    if (groupComposer.O || groupComposer.f() != boxHash) {
        D2.a_2.t(boxHash, groupComposer, boxHash, setHash)
    }
    D2.a_2.v(0, boxContent, I0_2(groupComposer), groupComposer, 2058660585)
    val boxScope = androidx.compose.foundation.layout.g_2.a

    // Background image over a vertical gradient
    val gradientColors = arrayOfNulls<r_2>(2)
    // Index 0 is the start color and index 1 the end color, so swapping them flips the gradient.
    val gradientStart = F.b_2.a(R.color.welcome_gradient_one, groupComposer)
    gradientColors[0] = r_2(gradientStart)
    val gradientEnd = F.b_2.a(R.color.welcome_gradient_two, groupComposer)
    gradientColors[1] = r_2(gradientEnd)
    val colorList = o_2.j(gradientColors)
    val gradientFrom = h9.b_2.b(0.0f, 0.0f)
    // With x fixed at 0 and y at infinity, the gradient runs top to bottom over the full height.
    val gradientTo = h9.b_2.b(0.0f, Float.POSITIVE_INFINITY)
    val backgroundModifier =
        androidx.compose.foundation.i_2.a(fillMaxSize, D_2(colorList, gradientFrom, gradientTo, 0))
    val backgroundScale = androidx.compose.ui.layout.f.a_2.a
    androidx.compose.foundation.Z_2.a(
        F.d_2.a(R.drawable.ic_starzartboard_38, groupComposer),
        b7.a_2.X(R.string.content_desc_screen_background, groupComposer),
        backgroundModifier,
        null,
        backgroundScale,
        0.0f,
        null,
        groupComposer,
        24584,
        104
    )

    // Column aligned inside the box
    val fillMaxWidth = Z_2.a
    val columnModifier = boxScope.a(fillMaxWidth, t.a_2.a_3.f)
    groupComposer.e(-483455358)
    val verticalArrangement = androidx.compose.foundation.layout.b_2.c
    val horizontalAlignment = t.a_2.a_3.j
    val columnPolicy = h_2.a(verticalArrangement, horizontalAlignment, groupComposer)
    groupComposer.e(-1323940314)
    val columnHash = groupComposer.P
    val columnLocals = groupComposer.N()
    val columnContent = u_2.a(columnModifier)
    if (applier !is androidx.compose.runtime.d_2) {
        s_2.r()
        throw NullPointerException()
    }
    groupComposer.p()
    if (groupComposer.O) {
        groupComposer.s(nodeFactory)
    } else {
        groupComposer.x()
    }
    s_2.v(groupComposer, columnPolicy, setPolicy)
    s_2.v(groupComposer, columnLocals, setLocals)
    if (groupComposer.O || groupComposer.f() != columnHash) {
        D2.a_2.t(columnHash, groupComposer, columnHash, setHash)
    }
    D2.a_2.v(0, columnContent, I0_2(groupComposer), groupComposer, 2058660585)
    // This image reuses the same content description string as the background.
    val rocketPainter = F.d_2.a(R.drawable.ic_nogradientrocket, groupComposer)
    val rocketScale = androidx.compose.ui.layout.f.a_2.b
    androidx.compose.foundation.Z_2.a(
        rocketPainter,
        b7.a_2.X(R.string.content_desc_screen_background, groupComposer),
        null,
        null,
        rocketScale,
        0.0f,
        null,
        groupComposer,
        24584,
        108
    )

    // White panel holding the texts and the button
    val whiteBackground =
        androidx.compose.foundation.i_2.b(fillMaxWidth, F.b_2.a(R.color.white, groupComposer), I_2.a)
    // 52 is passed for the first three values and 32 for the fourth.
    val panelPadding = 52f
    val panelModifier = N_2.h(whiteBackground, panelPadding, panelPadding, panelPadding, 32f)
    groupComposer.e(-483455358)
    val panelPolicy = h_2.a(verticalArrangement, horizontalAlignment, groupComposer)
    groupComposer.e(-1323940314)
    val panelHash = groupComposer.P
    val panelLocals = groupComposer.N()
    val panelContent = u_2.a(panelModifier)
    if (applier !is androidx.compose.runtime.d_2) {
        s_2.r()
        throw NullPointerException()
    }
    groupComposer.p()
    if (groupComposer.O) {
        groupComposer.s(nodeFactory)
    } else {
        groupComposer.x()
    }
    s_2.v(groupComposer, panelPolicy, setPolicy)
    s_2.v(groupComposer, panelLocals, setLocals)
    if (groupComposer.O || groupComposer.f() != panelHash) {
        D2.a_2.t(panelHash, groupComposer, panelHash, setHash)
    }
    D2.a_2.v(0, panelContent, I0_2(groupComposer), groupComposer, 2058660585)
    val title = b7.a_2.X(R.string.work_without_limits, groupComposer)
    val titleSize = x7.a_2.w(30)
    val titleColor = F.b_2.a(R.color.black, groupComposer)
    val titleAlign = androidx.compose.ui.text.style.h_2(3)
    D0_2.b(
        title,
        fillMaxWidth,
        titleColor,
        titleSize,
        null,
        null,
        null,
        0L,
        null,
        titleAlign,
        0L,
        0,
        false,
        0,
        0,
        null,
        null,
        groupComposer,
        3120,
        0,
        130544
    )
    val contentModifier = N_2.i(fillMaxWidth, 0.0f, 14f, 0.0f, 0.0f, 13)
    val contentText = b7.a_2.X(R.string.welcome_content_text, groupComposer)
    val contentSize = x7.a_2.w(18)
    D0_2.b(
        contentText,
        contentModifier,
        F.b_2.a(R.color.black, groupComposer),
        contentSize,
        null,
        null,
        null,
        0L,
        null,
        androidx.compose.ui.text.style.h_2(3),
        0L,
        0,
        false,
        0,
        0,
        null,
        null,
        groupComposer,
        3120,
        0,
        130544
    )
    // Same pattern as the text above, with 16 in place of 14.
    val buttonModifier = N_2.i(fillMaxWidth, 0.0f, 16f, 0.0f, 0.0f, 13)
    val buttonShape = l.f.a(8)
    val defaultPadding = androidx.compose.material3.k_2.a
    val buttonColor = F.b_2.a(R.color.tertiary, groupComposer)
    // Paired with the R(false) right after buttonColors is built; keep both or neither.
    groupComposer.e(-339300779)
    // The same unsetColor fills the other three slots, so only buttonColor is given explicitly.
    val unsetColor = r_2.g
    val buttonColors = androidx.compose.material3.k_2
        .a(groupComposer.F(androidx.compose.material3.r_2.a_5) as q_2)
        .a(buttonColor, unsetColor, unsetColor, unsetColor)
    groupComposer.R(false)
    androidx.compose.material3.o_2.a(
        {
            // Marks the welcome step as done and moves on to the login
            sessionStorageService.getPreferences().edit().putBoolean("enteredPin", true).commit()
            // commit() is synchronous, so "enteredPin" is stored before LoginActivity starts; its
            // result is not checked. The cast throws ClassCastException if the context is not an
            // Activity. Finishing keeps Back from returning to this screen.
            context.startActivity(LoginActivity.Companion.createIntent(context))
            (context as Activity).finish()
        },
        buttonModifier,
        false,
        buttonShape,
        buttonColors,
        null,
        null,
        null,
        null,
        GetStartedSingletons.getStartedContent,
        groupComposer,
        805306416,
        484
    )

    // Closes the panel, the column and the box
    androidx.compose.foundation.text.N_2.e(groupComposer, false, true, false, false)
    // The order matters: these calls unwind the groups opened for the panel, the column and the
    // box, in reverse.
    groupComposer.R(false)
    groupComposer.R(true)
    androidx.compose.foundation.text.N_2.e(groupComposer, false, false, false, true)
    groupComposer.R(false)
    groupComposer.R(false)
    val scope = groupComposer.V()
    if (scope != null) {
        // Runs only when V() returns a scope. It reruns with the same service and with bit 0 of
        // changed set, so 8 becomes 9.
        scope.d = { restartComposer: i_2, _: Int ->
            WelcomeScreen(sessionStorageService, restartComposer, s_2.w(changed or 1))
        }
    }
}
