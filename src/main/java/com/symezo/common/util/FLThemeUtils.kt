/*
 * Reads values through a Resources.Theme. resolveColor and resolveResourceId look a theme
 * attribute up into a TypedValue, and the other helpers take the resolved resource id and load an
 * int array, a bitmap or a ColorStateList from Resources.
 */
package com.symezo.common.util

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.TypedValue

object FLThemeUtils {
    fun resolveColor(theme: Resources.Theme, themeAttributeId: Int): Int {
        val typedValue = TypedValue()
        // Passing true makes resolveAttribute follow references until it reaches the final value
        // rather than stopping at a reference.
        theme.resolveAttribute(themeAttributeId, typedValue, true)
        // When the attribute resolves to a color, data holds its packed ARGB int.
        return typedValue.data
    }

    fun resolveResourceId(theme: Resources.Theme, resourceId: Int): Int {
        val typedValue = TypedValue()
        theme.resolveAttribute(resourceId, typedValue, true)
        // resourceId is the id of the resource the attribute finally points to. The three loaders
        // below depend on it.
        return typedValue.resourceId
    }

    fun resolveColorIntArray(
        resources: Resources,
        theme: Resources.Theme,
        themeAttributeId: Int
    ): IntArray {
        return resources.getIntArray(resolveResourceId(theme, themeAttributeId))
    }

    fun resolveBitmap(
        resources: Resources,
        theme: Resources.Theme,
        resourceId: Int
    ): Bitmap {
        return BitmapFactory.decodeResource(resources, resolveResourceId(theme, resourceId))
    }

    fun resolveColorStateList(
        resources: Resources,
        theme: Resources.Theme,
        themeAttributeId: Int
    ): ColorStateList {
        return resources.getColorStateList(resolveResourceId(theme, themeAttributeId))
    }
}
