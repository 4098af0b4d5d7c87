/*
 * Composes an error panel with a themed warning icon, the given message, a fixed second line and a
 * clickable Reload label that calls onReloadClick. The icon and text colors come from theme
 * attributes resolved through resolveThemeValue, using each result's resourceId. As a result the
 * panel follows whichever Resources.Theme is passed in, not fixed resources.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import android.content.res.Resources
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.symezo.frontlinemobile.R
import themes.resolveThemeValue

@Composable
fun ErrorContent(
  theme: Resources.Theme,
  errorMessage: String,
  onReloadClick: () -> Unit,
) {

  // mergeDescendants lets accessibility services read the icon description and the texts as one
  // element. The clickable Reload label still keeps its own focusable node.
  Column(
    horizontalAlignment = Alignment.CenterHorizontally,
    modifier = Modifier.semantics(mergeDescendants = true) {}
  ) {

    Image(
      painter = painterResource(
        id = resolveThemeValue(
          theme, R.attr.warning_icon, true
        ).resourceId
      ),
      contentDescription = stringResource(
        R.string.warning_icon_content_description
      ),
      modifier = Modifier.padding(top = 16.dp))
    // The 40dp side padding narrows the message, so long text wraps into centered lines within the
    // column.
    Text(
      text = errorMessage,
      modifier = Modifier.padding(
        start = 40.dp,
        top = 16.dp,
        end = 40.dp
      ),
      color = colorResource(
        id = resolveThemeValue(
          theme, R.attr.regularText, true
        ).resourceId
      ),
      fontSize = 17.sp,
      fontWeight = FontWeight.Normal,
      textAlign = TextAlign.Center
    )
    // This line has no padding or alignment of its own and is centered only by the Column's
    // horizontal alignment.
    Text(
      text = stringResource(
        R.string.error_something_went_wrong_line_2
      ),
      color = colorResource(
        id = resolveThemeValue(
          theme, R.attr.regularText, true
        ).resourceId
      ),
      fontSize = 17.sp,
      fontWeight = FontWeight.Normal
    )
    // Padding comes before clickable in the chain, so the 10dp band spaces the label but lies
    // outside its touch area, and only the text itself responds.
    Text(
      text = stringResource(R.string.reload),
      modifier = Modifier
          .padding(10.dp)
          .clickable(
            onClick = {
              onReloadClick.invoke()
            }
          ),
      color = colorResource(
        id = resolveThemeValue(
          theme,
          R.attr.linkText,
          true
        ).resourceId
      ),
      fontSize = 21.sp,
      fontWeight = FontWeight.Normal,
      fontFamily = FontFamily.SansSerif
    )
  }
}
