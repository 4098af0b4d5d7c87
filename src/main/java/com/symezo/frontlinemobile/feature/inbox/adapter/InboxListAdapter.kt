/*
 * Feeds inbox notifications to a list view and builds each row in code with Anko: a single-line
 * plain-text snippet of the HTML description on the left, and the start date aligned right. A null
 * list gives a count of zero, so no rows are requested.
 */
package com.symezo.frontlinemobile.feature.inbox.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.symezo.common.util.FLDateUtils
import com.symezo.common.util.FLThemeUtils
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.UserInboxNotification

import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.singleLine
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jsoup.Jsoup

class InboxListAdapter(private val data: List<UserInboxNotification>?) : BaseAdapter() {
    override fun getCount() = data?.size ?: 0

    override fun getItem(position: Int) = data?.get(position)

    /**
     * Uses the notification's id as the row id. The !! throws if this is called with a null list.
     */
    override fun getItemId(position: Int) = data!![position].id.toLong()

    /**
     * Builds a new row on every call and does not reuse convertView.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val notification = data!![position]
        // Jsoup strips the markup, so "<p>Shift <b>swap</b></p>" becomes "Shift swap". A null
        // description gives an empty snippet.
        val textToDisplay = Jsoup.parse(notification.description ?: "").text()
        // Replaces the T separator so that a value like yyyy-MM-dd'T'HH:mm:ss matches the pattern
        // passed on the next line.
        val startDateString = notification.startDate.replace("T", " ")
        val startDate = FLDateUtils.getLocalDateWithFormatFromServer(startDateString,"yyyy-MM-dd HH:mm:ss")
        val context = parent.context

        return context.relativeLayout {
            backgroundResource = FLThemeUtils.resolveResourceId(context.theme, R.attr.contentBackground)
            textView {
                id = R.id.inbox_notification_snippet_text
                singleLine = true
                ellipsize = TextUtils.TruncateAt.END
                textColorResource = FLThemeUtils.resolveResourceId(context.theme, R.attr.primaryTitleText)
                textSize = 17f
                text = textToDisplay
            }.lparams {
                // The fixed 220dp width, together with single-line mode and the end ellipsis, cuts
                // long snippets off with an ellipsis.
                width = dip(220)
                height = wrapContent
                leftMargin = dip(15)
                topMargin = dip(18)
                bottomMargin = dip(20)
            }
            textView {
                textSize = 12f
                textColorResource = FLThemeUtils.resolveResourceId(context.theme, R.attr.regularText)
                // A null startDate leaves the date text empty.
                text = startDate?.toString("MM/dd/yyyy")
            }.lparams {
                width = wrapContent
                height = wrapContent
                alignParentRight()
                rightMargin = dip(16)
                topMargin = dip(18)
            }
        }
    }
}
