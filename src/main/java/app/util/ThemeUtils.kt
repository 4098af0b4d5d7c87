package app.util

import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.AttrRes

/**
 * Helpers for resolving theme attributes.
 */
internal object ThemeUtils {

    /**
     * Returns 0 when the attribute is missing or resolves to a literal value rather than a
     * resource.
     */
    /**
     * The value [attr] has in [theme]; resourceId is 0 when the attribute is missing or holds a
     * literal rather than a resource.
     */
    fun resolveThemeValue(theme: Resources.Theme, @AttrRes attr: Int, resolveRefs: Boolean = true): TypedValue {
        val tv = TypedValue()
        theme.resolveAttribute(attr, tv, resolveRefs)
        return tv
    }

    fun resolveAttrResourceId(theme: Resources.Theme, @AttrRes attr: Int): Int {
        val tv = TypedValue()
        theme.resolveAttribute(attr, tv, true)
        return tv.resourceId
    }
}
