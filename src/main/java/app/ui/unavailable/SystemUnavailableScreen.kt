/*
 * Renders a full-screen, centred notice made of a theme-resolved icon, a title and a message, with
 * both texts coloured from the theme's headerText attribute.
 */
package app.ui.unavailable

import android.content.res.Resources
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.symezo.frontlinemobile.R
import app.util.TypefaceCache
import themes.resolveThemeValue

/**
 * Both theme attributes are read with resolveThemeValue(..., true), and their resourceId goes
 * straight to painterResource and colorResource, so the theme must point them at a drawable and a
 * colour.
 */
@Composable
fun SystemUnavailableScreen(theme: Resources.Theme) {
    val context = LocalContext.current

    // The outer column fills the screen with 16dp padding at the sides and bottom and none at the
    // top, and centres the inner block vertically.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            val iconResId =
                theme.resolveThemeValue(R.attr.service_unavailable_icon, true).resourceId
            Image(
                painter = painterResource(id = iconResId),
                contentDescription = stringResource(R.string.content_desc_icon)
            )
            Spacer(modifier = Modifier.height(10.dp))
            val res = stringResource(R.string.system_unavailable_title)

            // Only the title uses the TypefaceCache font. The message keeps the default font
            // family and is the only text that is centre-aligned.
            val light = TypefaceCache.getFontAwesome4(context)
            Text(
                text = res,
                fontSize = 26.sp,
                fontFamily = FontFamily(light),
                color = colorResource(theme.resolveThemeValue(R.attr.headerText, true).resourceId)
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = stringResource(R.string.system_unavailable_message),
                fontSize = 17.sp,
                color = colorResource(theme.resolveThemeValue(R.attr.headerText, true).resourceId),
                textAlign = TextAlign.Center
            )
        }
    }
}
