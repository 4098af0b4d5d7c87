/*
 * Caches typefaces in a process-wide singleton so that each one is built or loaded only on its
 * getter's first call and reused afterwards. Sans-serif variants are created from a system family
 * name and a style, while the icon fonts are loaded from the app's font resources. Each getter
 * reads and writes only its own field, so the getters can be called in any order. The sans-serif
 * getters ignore their context argument, but the icon-font getters need a non-null context.
 */
package com.symezo.common.util

import android.content.Context
import android.graphics.Typeface

import androidx.core.content.res.ResourcesCompat

import com.symezo.common.R

object FLTypefaceManager {
    private const val SANS_SERIF_FAMILY_NAME = "sans-serif"
    /**
     * Each field stays null until its getter first runs, and after that it holds the cached
     * instance for the life of the process.
     */
    private var SANS_SERIF_NORMAL: Typeface? = null
    private var SANS_SERIF_BOLD: Typeface? = null
    private var SANS_SERIF_ITALIC: Typeface? = null

    private const val SANS_SERIF_MEDIUM_FAMILY_NAME = "sans-serif-medium"

    private const val SANS_SERIF_BLACK_FAMILY_NAME = "sans-serif-black"
    private var SANS_SERIF_BLACK_BOLD: Typeface? = null

    private const val SANS_SERIF_LIGHT_FAMILY_NAME = "sans-serif-light"
    private var SANS_SERIF_LIGHT_BOLD: Typeface? = null

    private var SANS_SERIF_MEDIUM_NORMAL: Typeface? = null

    private var SANS_SERIF_LIGHT: Typeface? = null

    private var FONT_AWESOME_FOUR: Typeface? = null
    private var FONT_AWESOME_FIVE_REGULAR: Typeface? = null
    private var FONT_AWESOME_FIVE_LIGHT: Typeface? = null
    private var FONT_AWESOME_FIVE_SOLID: Typeface? = null
    private var FONT_AWESOME_FIVE_BRANDS: Typeface? = null
    private var FONT_AWESOME_FIVE_DUOTONE: Typeface? = null

    /**
     * Synchronized locks on the object itself, so two threads cannot both see null and create the
     * typeface twice; it also makes unrelated getters wait for each other.
     */
    @Synchronized
    fun getSansSerifNormal(context: Context?): Typeface? {
        // The context is never read, because the typeface comes only from the family name and the
        // style.
        if (SANS_SERIF_NORMAL == null) {
            SANS_SERIF_NORMAL = Typeface.create(SANS_SERIF_FAMILY_NAME, Typeface.NORMAL)
        }
        return SANS_SERIF_NORMAL
    }

    @Synchronized
    fun getSansSerifBold(context: Context?): Typeface? {
        if (SANS_SERIF_BOLD == null) {
            SANS_SERIF_BOLD = Typeface.create(SANS_SERIF_FAMILY_NAME, Typeface.BOLD)
        }
        return SANS_SERIF_BOLD
    }

    @Synchronized
    fun getSansSerifItalic(context: Context?): Typeface? {
        if (SANS_SERIF_ITALIC == null) {
            SANS_SERIF_ITALIC = Typeface.create(SANS_SERIF_FAMILY_NAME, Typeface.ITALIC)
        }
        return SANS_SERIF_ITALIC
    }

    @Synchronized
    fun getSansSerifMediumNormal(context: Context?): Typeface? {
        if (SANS_SERIF_MEDIUM_NORMAL == null) {
            SANS_SERIF_MEDIUM_NORMAL =
                Typeface.create(SANS_SERIF_MEDIUM_FAMILY_NAME, Typeface.NORMAL)
        }
        return SANS_SERIF_MEDIUM_NORMAL
    }

    @Synchronized
    fun getSansSerifBlackBold(context: Context?): Typeface? {
        if (SANS_SERIF_BLACK_BOLD == null) {
            // This asks for the bold style of the black family rather than a separate family.
            SANS_SERIF_BLACK_BOLD = Typeface.create(SANS_SERIF_BLACK_FAMILY_NAME, Typeface.BOLD)
        }
        return SANS_SERIF_BLACK_BOLD
    }

    @Synchronized
    fun getSansSerifLightBold(context: Context?): Typeface? {
        if (SANS_SERIF_LIGHT_BOLD == null) {
            SANS_SERIF_LIGHT_BOLD =
                Typeface.create(SANS_SERIF_LIGHT_FAMILY_NAME, Typeface.BOLD)
        }
        return SANS_SERIF_LIGHT_BOLD
    }

    @Synchronized
    fun getSansSerifLight(context: Context?): Typeface? {
        if (SANS_SERIF_LIGHT == null) {
            SANS_SERIF_LIGHT =
                Typeface.create(SANS_SERIF_LIGHT_FAMILY_NAME, Typeface.NORMAL)
        }
        return SANS_SERIF_LIGHT
    }

    @Synchronized
    fun getFontAwesomeFour(context: Context): Typeface? {
        // If getFont returns null, the field stays null and the next call tries the load again.
        if (FONT_AWESOME_FOUR == null) {
            // Loading through the application context means the cached result does not depend on
            // which screen or themed context asked for it first.
            FONT_AWESOME_FOUR =
                ResourcesCompat.getFont(context.applicationContext, R.font.font_awesome_4)
        }
        return FONT_AWESOME_FOUR
    }

    @Synchronized
    fun getFontAwesomeFiveRegular(context: Context): Typeface? {
        if (FONT_AWESOME_FIVE_REGULAR == null) {
            FONT_AWESOME_FIVE_REGULAR =
                ResourcesCompat.getFont(context.applicationContext, R.font.font_awesome_5_regular)
        }
        return FONT_AWESOME_FIVE_REGULAR
    }

    @Synchronized
    fun getFontAwesomeFiveLight(context: Context): Typeface? {
        if (FONT_AWESOME_FIVE_LIGHT == null) {
            FONT_AWESOME_FIVE_LIGHT =
                ResourcesCompat.getFont(context.applicationContext, R.font.font_awesome_5_light)
        }
        return FONT_AWESOME_FIVE_LIGHT
    }

    @Synchronized
    fun getFontAwesomeFiveSolid(context: Context): Typeface? {
        if (FONT_AWESOME_FIVE_SOLID == null) {
            FONT_AWESOME_FIVE_SOLID =
                ResourcesCompat.getFont(context.applicationContext, R.font.font_awesome_5_solid)
        }
        return FONT_AWESOME_FIVE_SOLID
    }

    @Synchronized
    fun getFontAwesomeFiveBrands(context: Context): Typeface? {
        if (FONT_AWESOME_FIVE_BRANDS == null) {
            FONT_AWESOME_FIVE_BRANDS =
                ResourcesCompat.getFont(context.applicationContext, R.font.font_awesome_5_brands)
        }
        return FONT_AWESOME_FIVE_BRANDS
    }

    @Synchronized
    fun getFontAwesomeFiveDuotone(context: Context): Typeface? {
        if (FONT_AWESOME_FIVE_DUOTONE == null) {
            FONT_AWESOME_FIVE_DUOTONE =
                ResourcesCompat.getFont(context.applicationContext, R.font.font_awesome_5_duotone)
        }
        return FONT_AWESOME_FIVE_DUOTONE
    }
}
