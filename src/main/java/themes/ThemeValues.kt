package themes

import android.content.res.Resources
import android.util.TypedValue

/**
 * Resolves a theme attribute into a fresh TypedValue. When nothing resolves, the value keeps its
 * initial fields (resourceId 0).
 */
fun resolveThemeValue(theme: Resources.Theme, attr: Int, resolveRefs: Boolean): TypedValue {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, resolveRefs)
    return value
}

@JvmName("resolveThemeValueOf")
fun Resources.Theme.resolveThemeValue(attr: Int, resolveRefs: Boolean): TypedValue =
    resolveThemeValue(this, attr, resolveRefs)
