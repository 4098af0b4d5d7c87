/*
 * Creates system sans-serif typefaces and bundled icon fonts lazily and keeps each in a field, so
 * later calls get the same instance. Each getter is synchronized on the object, so two threads
 * asking at once cannot both create the same font; the check-then-create in every getter relies on
 * that lock. The icon fonts load from font resources through the application context, so the cache
 * keeps no reference to a caller's Activity. The short getters at the end return the same cached
 * objects under other names.
 */
package app.util

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.symezo.common.R

/**
 * Thread-safe cache for [Typeface] instances: each font is created on first request
 * and the same instance is returned afterwards.
 */
internal object TypefaceCache {

    /**
     * The private fields below stay null until their getter first runs, and only those getters
     * write them.
     */
    private var sansSerifRegular: Typeface? = null
    private var sansSerifMedium: Typeface? = null
    private var sansSerifBold: Typeface? = null
    private var sansSerifItalic: Typeface? = null
    private var sansSerifBlack: Typeface? = null
    var defaultTypeface: Typeface? = null
    private var fontAwesome4: Typeface? = null
    private var fontAwesome5Solid: Typeface? = null
    private var fontAwesome5Regular: Typeface? = null
    private var fontAwesome5Light: Typeface? = null

    @get:Synchronized
    val SANS_SERIF_REGULAR: Typeface?
        get() {
            if (sansSerifRegular == null) {
                sansSerifRegular = Typeface.create("sans-serif", Typeface.NORMAL)
            }
            return sansSerifRegular
        }

    @get:Synchronized
    val SANS_SERIF_MEDIUM: Typeface
        get() {
            if (sansSerifMedium == null) {
                sansSerifMedium = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            }
            // Unlike its sibling getters this one is declared non-null, so !! turns a null from
            // Typeface.create into a NullPointerException instead of returning null.
            return sansSerifMedium!!
        }

    @get:Synchronized
    val SANS_SERIF_BOLD: Typeface?
        get() {
            if (sansSerifBold == null) {
                sansSerifBold = Typeface.create("sans-serif", Typeface.BOLD)
            }
            return sansSerifBold
        }

    @get:Synchronized
    val SANS_SERIF_ITALIC: Typeface?
        get() {
            if (sansSerifItalic == null) {
                sansSerifItalic = Typeface.create("sans-serif", Typeface.ITALIC)
            }
            return sansSerifItalic
        }

    @get:Synchronized
    val SANS_SERIF_BLACK: Typeface?
        get() {
            if (sansSerifBlack == null) {
                sansSerifBlack = Typeface.create("sans-serif-black", Typeface.BOLD)
            }
            return sansSerifBlack
        }

    @Synchronized
    fun getFontAwesome4(context: Context): Typeface {
        if (fontAwesome4 == null) {
            fontAwesome4 = ResourcesCompat.getFont(context.applicationContext, R.font.font_awesome_4)
        }
        // If getFont returned null, !! throws here and the field stays null, so the next call
        // tries to load the font again.
        return fontAwesome4!!
    }

    @Synchronized
    fun getFontAwesome5Solid(context: Context): Typeface? {
        // The return is nullable: a null from getFont is passed through, and the next call retries
        // the load.
        if (fontAwesome5Solid == null) {
            fontAwesome5Solid = ResourcesCompat.getFont(context.applicationContext, R.font.font_awesome_5_solid)
        }
        return fontAwesome5Solid
    }

    @Synchronized
    fun getFontAwesome5Regular(context: Context): Typeface? {
        if (fontAwesome5Regular == null) {
            fontAwesome5Regular = ResourcesCompat.getFont(context.applicationContext, R.font.font_awesome_5_regular)
        }
        return fontAwesome5Regular
    }

    @Synchronized
    fun getFontAwesome5Light(context: Context): Typeface {
        if (fontAwesome5Light == null) {
            fontAwesome5Light = ResourcesCompat.getFont(context.applicationContext, R.font.font_awesome_5_light)
        }
        return fontAwesome5Light!!
    }

    // The names the app's screens call these by.
    fun getSansSerifRegular(): Typeface? = SANS_SERIF_REGULAR

    fun getSansSerifBold(): Typeface? = SANS_SERIF_BOLD

    /**
     * Returns the same cached bold instance as getSansSerifBold.
     */
    fun getBoldTypeface(): Typeface? = SANS_SERIF_BOLD

    fun getItalicTypeface(): Typeface? = SANS_SERIF_ITALIC

    fun getMediumTypeface(): Typeface? = SANS_SERIF_MEDIUM

    fun getFontAwesome(context: Context): Typeface = getFontAwesome4(context)

    /** The icon typeface of the search results' glyphs. */
    fun getTypeface(context: Context): Typeface = getFontAwesome5Light(context)
}
