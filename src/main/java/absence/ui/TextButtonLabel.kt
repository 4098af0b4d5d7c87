package absence.ui

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.symezo.frontlinemobile.R
import app.util.ThemeUtils

/** TextButton content that shows [label] in the theme's primary title colour. */
fun TextButtonLabel(context: Context, label: String): @Composable RowScope.() -> Unit = {
    Text(
        label,
        color = colorResource(ThemeUtils.resolveThemeValue(context.theme, R.attr.primaryTitleText, true).resourceId)
    )
}
