/*
 * LinearLayout row holding four TextView references that AbsenceTodayAdapter assigns after
 * inflating into it, before any bind reads them.
 */
package home.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

@SuppressLint("ViewConstructor")
class AbsenceTodayItemView(context: Context) : LinearLayout(context) {
    lateinit var title: TextView
    lateinit var subTitle: TextView
    lateinit var filledBubble: TextView
    lateinit var unfilledBubble: TextView
}
