/*
 * Draws a circular avatar of uppercase initials and builds those initials from an employee. Avatar
 * sizes a square box, clips it to a circle, draws a border and a fill, then centres the text,
 * coloured from the theme's headerText attribute. getInitials returns a string of up to two
 * letters that suits the nameLetters parameter.
 */
package app.employees.list

import android.content.res.Resources
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.Employee
import kotlin.random.Random
import app.util.ThemeUtils

/**
 * With no backgroundColor given, the default is random: red 50..249 (50 plus nextInt(200)), green
 * 0..229 and blue 0..254, and a new colour is drawn each time the default is evaluated.
 */
@Composable
fun Avatar(
    modifier: Modifier = Modifier,
    theme: Resources.Theme,
    size: Dp,
    nameLetters: String,
    fontSize: TextUnit,
    borderColor: Color? = null,
    backgroundColor: Color = Color(
        android.graphics.Color
            .rgb(
                50 + Random.nextInt(200),
                Random.nextInt(230),
                Random.nextInt(255)
            )
    )
) {
    val shape = CircleShape

    // The caller's modifier is appended after the internal size, clip, border and background. With
    // no borderColor, the border takes the background colour, so it merges into the fill.
    Box(
        // both size modifiers get the avatar size
        modifier = Modifier.width(size).height(size)
            .clip(shape)
            .border(
                width = 2.dp,
                borderColor ?: backgroundColor,
                shape
            )
            .background(
                color = backgroundColor,
                shape = RectangleShape
            )
            .then(modifier),
        contentAlignment = Alignment.TopStart
    ) {
        // The text colour comes from the theme's headerText attribute, resolved with references
        // followed, and its resource id is passed to colorResource.
        Text(
            text = nameLetters.uppercase(),
            modifier = Modifier.align(Alignment.Center),
            color = colorResource(
                id = ThemeUtils.resolveThemeValue(
                    theme = theme,
                    attr = R.attr.headerText,
                    resolveRefs = true
                ).resourceId
            ),
            fontSize = fontSize,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Appends the first character of firstName and then of lastName, skipping any that is null or
 * empty, and leaves case as it is. A null receiver gives "", firstName "ada" with lastName
 * "lovelace" gives "al", and only lastName "Smith" gives "S".
 */
fun Employee?.getInitials(): String {
    val builder = StringBuilder()
    this?.let { employee ->
        val first = employee.firstName
        val last = employee.lastName

        if (!first.isNullOrEmpty()) {
            builder.append(first[0])
        }

        if (!last.isNullOrEmpty()) {
            builder.append(last[0])
        }
    }
    return builder.toString()
}
