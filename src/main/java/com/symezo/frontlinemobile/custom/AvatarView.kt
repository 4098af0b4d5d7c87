/*
 * Circular avatar view that shows initials over a tinted circle inflated from view_avatar. XML
 * attributes may set the initials, pixel font size and circle color once, at construction.
 * Afterwards, callers can derive initials from a person or change the size and tint through the
 * setters.
 */
package com.symezo.frontlinemobile.custom

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.IHaveFirstAndLastName
import androidx.core.content.ContextCompat
import java.util.Locale

class AvatarView
constructor(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val circleImage: LinearLayout?
    private val initialsText: TextView?

    init {
        // Inflate the view.
        inflate(context, R.layout.view_avatar, this)
        // Children cannot take focus; only the avatar itself can.
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        circleImage = findViewById(R.id.avatar_circle_image)
        initialsText = findViewById(R.id.avatar_initials_text)

        // Apply custom attributes if present.
        if (attrs != null) {
            val typedArray = context.theme
                    .obtainStyledAttributes(attrs, R.styleable.AvatarView, 0, 0)
            var initials: String? = ""
            // The default is 30 px, used when the attribute is absent.
            var fontSize = 30

            @ColorRes
            var circleColorRes = 0
            // If a read throws, values already read are kept and the rest stay at their defaults.
            try {
                initials = typedArray.getString(R.styleable.AvatarView_avatarInitials)
                fontSize = typedArray.getDimensionPixelSize(R.styleable.AvatarView_initialsFontSize, 30)
                if (typedArray.hasValue(R.styleable.AvatarView_circleImageColor)) {
                    circleColorRes = typedArray.getResourceId(R.styleable.AvatarView_circleImageColor, 0)
                }
            } catch (e: Exception) {
            } finally {
                // Recycling in finally returns the TypedArray even after an exception.
                typedArray.recycle()
            }
            setInitialsText(initials)
            setFontSize(fontSize.toFloat())
            // A resource id of 0 means no color attribute, so the layout's own background color
            // stays.
            if (circleColorRes != 0) {
                setCircleImageColor(ContextCompat.getColor(context, circleColorRes))
            }
        }
    }

    fun setInitialsText(initials: String?) {
        initialsText?.text = initials
    }

    fun setInitials(person: IHaveFirstAndLastName?) {
        // A null person leaves the current text unchanged.
        if (person != null) {
            val first = person.firstName
            val last = person.lastName
            var initials = ""
            // "anna" with a null last name gives "A", and "anna" "lee" gives "AL". Both empty
            // gives "", which clears the text.
            if (first != null && first.isNotEmpty()) {
                initials += first[0]
            }
            if (last != null && last.isNotEmpty()) {
                initials += last[0]
            }
            // Upper-casing uses the device locale, so results can differ between locales.
            initials = initials.uppercase(Locale.getDefault())
            setInitialsText(initials)
        }
    }

    fun setFontSize(fontSize: Float) {
        // Pixel units match the getDimensionPixelSize value passed in from the attributes.
        initialsText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
    }

    fun setCircleImageColor(@ColorInt color: Int) {
        val mask = circleImage?.background
        // SRC_IN keeps the background's shape and replaces its color with the given one.
        mask?.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
    }
}
