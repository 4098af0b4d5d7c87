/*
 * Builds the Compose screens for a navigation menu that can be searched. showNavigationSection
 * wraps showNavigationList in a scrolling Scaffold. showNavigationList turns each NavigationType
 * entry, chosen by its ordinal, into a showNavigationItem row. Each row's click handler gets a
 * BaseActivity through findNavigationHost and calls a load or open method on it. An optional
 * footer shows the logo and app version, and a long press on the logo opens diagnostics. Every
 * color is read from a theme attribute through resolveThemeValue on each composition.
 */
package com.symezo.frontlinemobile.search

import themes.resolveThemeValue

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.symezo.common.view.AppToast
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.feature.settings.activity.DiagnosticsActivity
import com.symezo.frontlinemobile.feature.wagestream.ui.WagestreamWebViewActivity
import com.symezo.frontlinemobile.util.getPackageInfoCompat
import app.util.TypefaceCache

/**
 * The opt-in is needed for combinedClickable. onClick is empty, so a normal tap on the logo does
 * nothing and only a long press reacts.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun showLogoHeader(context: Context) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.ic_logo_gray),
            contentDescription = stringResource(R.string.content_desc_application_logo),
            modifier = Modifier
                .width(126.dp)
                .height(35.dp)
                // A long press on the logo opens the diagnostics screen.
                .combinedClickable(
                    onClick = {},
                    onLongClick = {
                        context.startActivity(Intent(context, DiagnosticsActivity::class.java))
                    }
                )
        )
        // Reads the package info of the running app to build the version label below the logo.
        val info = context.packageManager.getPackageInfoCompat(context.packageName)
        val versionName: String = info.versionName
        // longVersionCode is only available from API 28 (P), so older devices fall back to the int
        // versionCode.
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode
        // The label reads "v", the version name, a space, then the code. For example, name 2.3
        // with code 45 gives "v2.3 45".
        Text(
            text = "v$versionName $versionCode",
            modifier = Modifier.padding(top = 8.dp),
            color = colorResource(resolveThemeValue(context.theme, R.attr.gray5, true).resourceId),
            fontSize = 12.sp
        )
    }
}

/**
 * Shows the full list with no search query and always passes true as the footer flag, so here
 * attachFooter only decides whether the top divider is drawn.
 */
@Composable
fun showNavigationSection(
    context: Context,
    attachFooter: Boolean,
    navigationList: ArrayList<GlobalSearchActivity.NavigationType>
) {
    // paddingValues is applied after verticalScroll, so the Scaffold insets scroll along with the
    // content. The background comes after the padding, so it fills only the area inside those
    // insets.
    Scaffold { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(paddingValues)
                .background(
                    colorResource(
                        resolveThemeValue(context.theme, R.attr.fl_background, true).resourceId
                    )
                )
        ) {
            // The divider is drawn only when attachFooter is false.
            if (!attachFooter) {
                HorizontalDivider(
                    thickness = 1.dp,
                    color = colorResource(
                        resolveThemeValue(context.theme, R.attr.fl_section_divider, true).resourceId
                    )
                )
            }
            // A null query means the labels are passed to highlight with nothing to match.
            showNavigationList(context, navigationList, null, true)
        }
    }
}

/**
 * Draws one clickable row. The icon starts at 20dp and the label at 60dp, both inside the same
 * start-aligned Box, and a divider sits under the row. iconResId is a drawable when textResId is
 * the wagestream string and a string resource in every other case, so callers must pair the two
 * ids to match.
 */
@Composable
fun showNavigationItem(
    context: Context,
    iconResId: Int,
    textResId: Int,
    searchQuery: String?,
    navigationListener: () -> Unit
) {
    val theme = context.theme
    // clickable comes before the top padding, so the 12dp gap above the row also accepts clicks.
    // The background covers the whole row.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                colorResource(resolveThemeValue(theme, R.attr.contentBackground, true).resourceId)
            )
            .clickable { navigationListener() }
            .padding(top = 12.dp),
        verticalArrangement = Arrangement.Center
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterStart
        ) {
            // The Wagestream entry has a drawable icon; all others use an icon-font glyph.
            if (textResId == R.string.wagestream) {
                Image(
                    painter = painterResource(iconResId),
                    contentDescription = "",
                    modifier = Modifier.padding(start = 20.dp).width(21.dp).height(21.dp)
                )
            } else {
                // The string resource holds a glyph in the FontAwesome 5 Light font from
                // TypefaceCache. Its 21sp size matches the 21dp drawable icon, so both kinds of
                // icon line up.
                Text(
                    text = stringResource(iconResId),
                    modifier = Modifier.padding(start = 20.dp),
                    color = colorResource(
                        resolveThemeValue(theme, R.attr.primaryTitleText, true).resourceId
                    ),
                    fontSize = 21.sp,
                    fontFamily = FontFamily(TypefaceCache.getFontAwesome5Light(context))
                )
            }
            // The 60dp start padding places the label past the icon column, which is 20dp of
            // padding plus 21 of icon. The text goes through highlight together with searchQuery.
            Text(
                text = highlight(stringResource(textResId), searchQuery),
                modifier = Modifier.padding(start = 60.dp),
                color = colorResource(
                    resolveThemeValue(theme, R.attr.primaryTitleText, true).resourceId
                ),
                fontSize = 19.sp,
                textAlign = TextAlign.Justify
            )
        }
        HorizontalDivider(
            modifier = Modifier.padding(top = 12.dp),
            thickness = 1.dp,
            color = colorResource(
                resolveThemeValue(context.theme, R.attr.fl_section_divider, true).resourceId
            )
        )
    }
}

/**
 * Rows appear in the order of navigationList. A duplicated entry produces a duplicated row.
 */
@Composable
fun showNavigationList(
    context: Context,
    navigationList: List<GlobalSearchActivity.NavigationType>,
    searchQuery: String?,
    attachFooter: Boolean
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                colorResource(
                    resolveThemeValue(context.theme, R.attr.fl_background, true).resourceId
                )
            )
    ) {
        // Branches on the ordinal, not the enum constant. Reordering or inserting values in
        // NavigationType therefore changes which row and action each entry gets.
        for (navigationItem in navigationList) {
            // Entries are matched by their position in GlobalSearchActivity.NavigationType.
            when (navigationItem.ordinal) {
                0 -> showNavigationItem(context, R.string.home_icon, R.string.home, searchQuery) {
                    // If the context is not a BaseActivity, findNavigationHost returns null and
                    // the click does nothing. The same holds for every branch.
                    findNavigationHost(context)?.loadHome()
                }
                1 -> showNavigationItem(context, R.string.users, R.string.people, searchQuery) {
                    findNavigationHost(context)?.loadDirectory()
                }
                2 -> showNavigationItem(context, R.string.fl_calendar, R.string.absences, searchQuery) {
                    findNavigationHost(context)?.loadAbsences()
                }
                3 -> showNavigationItem(context, R.string.clipboard, R.string.approvals, searchQuery) {
                    findNavigationHost(context)?.loadApprovals()
                }
                // Ordinal 4 uses the same icon and label as ordinal 2 but calls loadAdminAbsences
                // instead of loadAbsences.
                4 -> showNavigationItem(context, R.string.fl_calendar, R.string.absences, searchQuery) {
                    findNavigationHost(context)?.loadAdminAbsences()
                }
                5 -> showNavigationItem(context, R.string.fl_clock, R.string.time_clock, searchQuery) {
                    findNavigationHost(context)?.loadTimeClock()
                }
                6 -> showNavigationItem(context, R.string.user_clock, R.string.timesheets, searchQuery) {
                    findNavigationHost(context)?.loadTimesheets()
                }
                7 -> showNavigationItem(context, R.string.fl_apple, R.string.available_jobs, searchQuery) {
                    findNavigationHost(context)?.loadJobList()
                }
                8 -> showNavigationItem(context, R.string.calendar_menu_icon, R.string.calendar, searchQuery) {
                    findNavigationHost(context)?.loadCalendar()
                }
                9 -> showNavigationItem(context, R.string.inbox_icon, R.string.inbox, searchQuery) {
                    findNavigationHost(context)?.loadInbox()
                }
                10 -> showNavigationItem(context, R.string.fl_question, R.string.help_center, searchQuery) {
                    // Opens the help center URL from resources with a VIEW intent. The intent is
                    // started only when host.resolveActivity returns true; otherwise a long toast
                    // with browser_inaccessible is shown.
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(context.getString(R.string.help_center_url))
                    val host = findNavigationHost(context)
                    if (host != null) {
                        if (host.resolveActivity(intent)) {
                            host.startActivity(intent)
                        } else {
                            AppToast.showResourceToast(host, R.string.browser_inaccessible, Toast.LENGTH_LONG)
                        }
                    }
                }
                11 -> showNavigationItem(context, R.string.gear, R.string.settings, searchQuery) {
                    findNavigationHost(context)?.loadSettings()
                }
                12 -> showNavigationItem(context, R.string.comment, R.string.feedback, searchQuery) {
                    findNavigationHost(context)?.loadFeedback()
                }
                13 -> showNavigationItem(context, R.string.fl_chart_line, R.string.insights, searchQuery) {
                    findNavigationHost(context)?.loadInsights()
                }
                14 -> showNavigationItem(context, R.string.privacy_policy_icon, R.string.privacy_policy, searchQuery) {
                    findNavigationHost(context)?.openPrivacyPolicy()
                }
                15 -> showNavigationItem(context, R.string.visit_website_icon, R.string.visit_website, searchQuery) {
                    findNavigationHost(context)?.openWebsite()
                }
                // This is the only branch that passes a drawable id as the icon, which matches the
                // wagestream check in showNavigationItem.
                16 -> showNavigationItem(context, R.drawable.ic_wagestream_menu_icon, R.string.wagestream, searchQuery) {
                    val host = findNavigationHost(context)
                    if (host != null) {
                        // The web view activity is started before the Wagestream menu event is
                        // sent, and neither happens without a host.
                        host.startActivity(Intent(host, WagestreamWebViewActivity::class.java))
                        host.sendEvent(R.string.event_Wagestream_Menu)
                    }
                }
                else -> {}
            }
        }
        // The footer is added inside the same Column, after all rows, so in showNavigationSection
        // it scrolls with the list.
        if (attachFooter) {
            showLogoHeader(context)
        }
    }
}

/**
 * `as?` gives null for any context that is not itself a BaseActivity. A ContextWrapper around an
 * activity is not unwrapped.
 */
fun findNavigationHost(context: Context): BaseActivity? {
    return context as? BaseActivity
}
