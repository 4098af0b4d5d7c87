/*
 * Draws the full-screen welcome page and hands the user on to the login. A background image
 * cropped to fill the screen sits under a bottom-aligned column that holds a rocket image and a
 * white panel with a headline, a body text and a button. Tapping the button synchronously stores
 * the Boolean "enteredPin" as true in the preferences of the passed SessionStorageService. It then
 * starts LoginActivity and finishes the hosting activity, so the screen must be composed inside an
 * Activity, as WelcomeActivity does.
 */
package com.symezo.frontlinemobile.feature.onboarding

import android.app.Activity
import android.content.Context

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.login.activity.LoginActivity
import com.symezo.frontlinemobile.service.SessionStorageService

/**
 * Welcome screen: a gradient background image, a headline, a short text and a button that opens the login.
 */
@Composable
fun WelcomeScreen(sessionStorageService: SessionStorageService) {
    // The context is captured here for the click handler, which later casts it to Activity.
    // Composing this screen anywhere whose LocalContext is not an Activity would make that cast
    // throw a ClassCastException when the button is tapped.
    val context = LocalContext.current as Context
    // Box draws its children in order, so the full-size background image is painted first and the
    // bottom-aligned column is painted on top of it.
    Box(modifier = Modifier.fillMaxSize()) {
        // Background image over a vertical gradient, top to bottom over the full height.
        Image(
            painter = painterResource(R.drawable.ic_starzartboard_38),
            contentDescription = stringResource(R.string.content_desc_screen_background),
            modifier = Modifier.fillMaxSize().background(
                Brush.verticalGradient(
                    listOf(colorResource(R.color.welcome_gradient_one), colorResource(R.color.welcome_gradient_two))
                )
            ),
            contentScale = ContentScale.Crop
        )
        // The column wraps its content height and is pinned to the bottom centre, so the
        // background image stays visible in whatever space the rocket and panel leave above them.
        Column(
            modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // ContentScale.Fit scales the rocket to fit its bounds without cropping, unlike the
            // background's Crop, which fills the screen and may cut off edges.
            Image(
                painter = painterResource(R.drawable.ic_nogradientrocket),
                contentDescription = stringResource(R.string.content_desc_screen_background),
                contentScale = ContentScale.Fit
            )
            // White panel holding the texts and the button
            Column(
                modifier = Modifier.fillMaxWidth()
                    .background(colorResource(R.color.white))
                    .padding(start = 52.dp, top = 52.dp, end = 52.dp, bottom = 32.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The headline and the body text both fill the panel width and are centred.
                // Because the panel has 52 dp of horizontal padding, on a 360 dp wide screen each
                // text gets 256 dp per line.
                Text(
                    text = stringResource(R.string.work_without_limits),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.black),
                    fontSize = 30.sp,
                    textAlign = TextAlign.Center
                )
                // The 14 dp top padding is the only gap between the headline and the body text,
                // because the panel uses Arrangement.Top with no spacing.
                Text(
                    text = stringResource(R.string.welcome_content_text),
                    modifier = Modifier.fillMaxWidth().padding(top = 14.dp),
                    color = colorResource(R.color.black),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center
                )
                // The button fills the same padded width as the texts and sits 16 dp below the
                // body text. Its container colour comes from R.color.tertiary, and its label keeps
                // the default content colour from ButtonDefaults.
                Button(
                    onClick = {
                        // Marks the welcome step as done and moves on to the login
                        sessionStorageService.preferences.edit().putBoolean("enteredPin", true).commit()
                        // commit() is synchronous, so "enteredPin" is stored before LoginActivity
                        // starts; its result is not checked. Finishing keeps Back from returning
                        // to this screen.
                        context.startActivity(LoginActivity.createIntent(context))
                        (context as Activity).finish()
                    },
                    modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.tertiary))
                ) {
                    // Label shown inside the "get started" button.
                    Text(
                        text = stringResource(R.string.get_started),
                        modifier = Modifier.padding(vertical = 8.dp),
                        fontSize = 20.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
