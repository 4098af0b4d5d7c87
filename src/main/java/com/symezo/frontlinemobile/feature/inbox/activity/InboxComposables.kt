/*
 * Builds the inbox screen in Compose: a Scaffold wraps a LazyColumn that shows one
 * NotificationCard per notification, and EmptyInboxMessage is a separate centered view for when
 * there are no items. Each card strips the HTML from the description, reformats the start date,
 * and opens InboxDetailsActivity when tapped. Every colour comes from themeColor, which resolves a
 * theme attribute through the passed Context, so that Context's theme must define each attribute
 * used here.
 */
package com.symezo.frontlinemobile.feature.inbox.activity

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.DateUtils
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.UserInboxNotification

/**
 * Scaffold holding the scrollable list of inbox notifications.
 */
@Composable
fun NotificationListScreen(
    context: Context,
    notifications: List<UserInboxNotification>
) {
    // The Scaffold's innerPadding becomes the list's contentPadding, so the first and last rows
    // are not hidden under the Scaffold's bars.
    Scaffold { innerPadding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize()
                .nestedScroll(rememberNestedScrollInteropConnection())
                .background(themeColor(context, R.attr.fl_background)),
            contentPadding = innerPadding
        ) {
            // Items are keyed by NotificationIdKeySelector, so keys must be unique within the list
            // for LazyColumn to keep each row's state with the right notification.
            items(notifications, key = NotificationIdKeySelector) { notification ->
                NotificationCard(context, notification)
            }
        }
    }
}

/**
 * Row with the notification text and its start date; tapping it opens the details screen.
 */
@Composable
fun NotificationCard(
    context: Context,
    notification: UserInboxNotification
) {
    // A null description gives an empty line of text.
    val description = notification.description
    // The description is HTML; only its plain text is shown
    val cleanedDescription = if (description != null) org.jsoup.Jsoup.parse(description).text() else ""
    // The 'T' separator is replaced with a space to match the "yyyy-MM-dd HH:mm:ss" pattern, and a
    // null startDate is passed as an empty string.
    val displayDate =
        DateUtils.parseDate(notification.startDate?.replace("T", " ") ?: "", "yyyy-MM-dd HH:mm:ss")
    Row(
        modifier = Modifier.fillMaxWidth()
            .background(themeColor(context, R.attr.contentBackground))
            .clickable {
                // The whole notification goes into the intent under "extraNotification", so the
                // details screen has to read it back under that same key.
                val intent = Intent(context, InboxDetailsActivity::class.java)
                intent.putExtra("extraNotification", notification)
                context.startActivity(intent)
            }
            .padding(horizontal = 16.dp, vertical = 18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With weights 2.5 and 1, the description gets 2.5/3.5 of the row (about 71%), and the
        // date gets the remaining 29% less its 12dp start padding.
        Text(
            text = cleanedDescription,
            modifier = Modifier.weight(2.5f),
            color = themeColor(context, R.attr.primaryTitleText),
            fontSize = 17.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The date shows as MM/dd/yyyy, or as blank text when parsing gave null.
        Text(
            text = displayDate?.toString("MM/dd/yyyy") ?: "",
            modifier = Modifier.weight(1f).padding(start = 12.dp),
            color = themeColor(context, R.attr.regularText),
            fontSize = 12.sp,
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
    // The divider sits after the Row rather than inside it, so every card ends with a full-width
    // bottom line.
    HorizontalDivider(thickness = 1.dp, color = themeColor(context, R.attr.fl_section_divider))
}

/**
 * Centered message shown when the inbox has no items.
 */
@Composable
fun EmptyInboxMessage(context: Context) {
    // The Box fills the screen so the message can be centered in it.
    Box(modifier = Modifier.fillMaxSize()) {
        Text(
            text = stringResource(R.string.no_inbox_items),
            modifier = Modifier.align(Alignment.Center).padding(12.dp),
            color = themeColor(context, R.attr.gray5),
            fontSize = 14.sp
        )
    }
}

/** The colour resource the theme gives the attribute. */
@Composable
private fun themeColor(context: Context, attr: Int): Color {
    // Only resourceId is used, so the attribute must be defined in the theme and point to a colour
    // resource; an inline colour value would leave no id to look up.
    val value = TypedValue()
    context.theme.resolveAttribute(attr, value, true)
    return colorResource(value.resourceId)
}
