/*
 * Shows one employee's details as a scrolling Compose screen. At the top is a band in the nav-bar
 * tint with an initials avatar, then the full name, a divider, and one row for each phone number
 * and each email. Every color comes from a theme attribute, resolved through ThemeUtils and turned
 * into a color resource, so the Context theme is passed down to each child composable. Phones are
 * drawn before emails, and a list that is null is skipped. Tapping a phone row hands its shown
 * text to dialPhoneNumber, and tapping an email row opens a send-mail chooser.
 */
package app.employees.list

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.Email
import com.symezo.frontlinemobile.model.Employee
import com.symezo.frontlinemobile.model.PhoneNumber
import com.symezo.frontlinemobile.util.dialPhoneNumber
import app.util.ThemeUtils

@Composable
fun EmployeeCard(
    context: Context,
    employee: Employee,
) {
    // The theme is read once and passed down, so every child resolves its colors against the same
    // Context theme.
    val theme = context.theme
    // The Scaffold's padding values are applied to the column so its content stays clear of the
    // scaffold's insets.
    Scaffold { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(colorResource(ThemeUtils.resolveThemeValue(theme, R.attr.contentBackground, true).resourceId))
                .verticalScroll(rememberScrollState()),
        ) {

            val initials = employee.getInitials()
            InitialsAvatar(theme, initials)
            NameText(theme, employee.firstName, employee.lastName)

            // Divider
            Spacer(modifier = Modifier.height(35.dp))
            // This divider separates the avatar and name header from the contact rows below it.
            HorizontalDivider(thickness = 1.dp, color = colorResource(ThemeUtils.resolveThemeValue(theme, R.attr.fl_list_cell_divider, true).resourceId))

            // A null list skips its whole section, while an empty list just adds no rows.
            employee.phoneNumbers?.let { PhoneList(theme, context, it) }
            employee.emails?.let { EmailList(theme, context, it) }

        }
    }
}

@Composable
fun InitialsAvatar(theme: Resources.Theme, initials: String) {
    // The Box takes the height of its tallest child, the 84dp avatar. The 44dp strip fills only
    // the top of that height, so the centered avatar straddles the lower edge of the tinted band.
    Box(
        modifier = Modifier
            .fillMaxWidth(),
    ) {

        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .background(colorResource(ThemeUtils.resolveThemeValue(theme, R.attr.navbarBarTintColor, true).resourceId)),
        )
        Avatar(
            Modifier.align(Alignment.Center),
            theme,
            84.dp,
            initials,
            21.sp,
            colorResource(ThemeUtils.resolveThemeValue(theme, R.attr.contentBackground, true).resourceId),
            colorResource(R.color.dmRed),
        )

    }

}

@Composable
fun ColumnScope.NameText(theme: Resources.Theme, firstName: String?, lastName: String?){
    // Null parts become empty strings, so firstName "Ana" with a null lastName gives "Ana " and
    // two nulls give a single space.
    Text(text =  "${firstName ?: ""} ${lastName ?: ""}",
        color = colorResource(ThemeUtils.resolveThemeValue(theme, R.attr.primaryTitleText, true).resourceId),
        fontSize = 28.sp,
        modifier = Modifier
            .padding(vertical = 5.dp, horizontal = 30.dp)
            .align(Alignment.CenterHorizontally),
        textAlign = TextAlign.Center,
        lineHeight = 32.sp,
    )
}

@Composable
fun EmailList(theme: Resources.Theme, context: Context, emails: ArrayList<Email>) {
    // Each entry gets its own padded column and a divider. The divider sits outside the address
    // check, so an entry with an empty address still leaves a divider with no text.
    emails.forEach { email ->
        Column(modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp)) {
            if (!email.emailAddress.isNullOrEmpty()) {
                // Type 0 maps to the work label and 1 to the personal label. Any other value falls
                // back to the "other" label.
                val type: String = when (email.emailType) {
                    0 -> stringResource(R.string.work_email)
                    1 -> stringResource(R.string.personal_email)
                    else -> stringResource(R.string.other_email)
                }
                // The label row is left out when the resolved string is empty.
                if (type.isNotEmpty()) {
                    Text(
                        text = type,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal,
                        color = colorResource(ThemeUtils.resolveThemeValue(theme, R.attr.secondaryTitleText, true).resourceId),
                    )
                }

                // The check above already rules out null here, so the fallback only turns the
                // nullable type into a String.
                val emailAddress = email.emailAddress ?: ""
                Text(
                    emailAddress,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Normal,
                    color = colorResource(ThemeUtils.resolveThemeValue(theme, R.attr.linkText, true).resourceId),
                    modifier = Modifier
                        .padding(top = 5.dp)
                        .clickable{
                            // ACTION_SEND with the message/rfc822 MIME type limits the chooser to
                            // apps that handle mail. EXTRA_EMAIL takes an array of recipient
                            // addresses.
                            val mIntent = Intent(Intent.ACTION_SEND).apply {
                                this.type = "message/rfc822"
                                putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
                            }
                            // The chooser is titled with a localized string. If no activity can
                            // take the intent, the exception is caught and the tap does nothing.
                            try {
                                context.startActivity(Intent.createChooser(mIntent, context.getString(R.string.send_email)))
                            } catch (e: ActivityNotFoundException) {
                            }

                        }
                )
            }
        }
        HorizontalDivider(thickness = 1.dp, color = colorResource(ThemeUtils.resolveThemeValue(theme, R.attr.fl_list_cell_divider, true).resourceId))


    }
}


@Composable
fun PhoneList(theme: Resources.Theme, context: Context, phoneNumbers: ArrayList<PhoneNumber>){
    phoneNumbers.forEach { phone ->
        Column(modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp)) {
            if (!phone.phoneNumber.isNullOrEmpty()) {
                // Usage type 0 maps to the work label and 1 to the personal label. Every other
                // value falls back to the "other" label.
                val type: String = when (phone.usageType){
                    0 -> stringResource(R.string.work_phone)
                    1 -> stringResource(R.string.personal_phone)
                    else -> stringResource(R.string.other_phone)
                }
                // The number and extension are joined, so "555-0100" with extension 12 becomes
                // "555-0100 ext: 12". With no extension, only the number is kept.
                val value = StringBuilder().apply {
                    phone.phoneNumber?.let { append(it) }
                    if (phone.extension != null) {
                        append(" ext: ${phone.extension}")
                    }
                }
                if (type.isNotEmpty()) {
                    Text(
                        text = type,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal,
                        color = colorResource(ThemeUtils.resolveThemeValue(theme, R.attr.secondaryTitleText, true).resourceId),
                    )
                }
                // The same string is shown and dialed, so any " ext:" suffix is passed to
                // dialPhoneNumber as well.
                val txt = value.toString()
                Text(
                    txt,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Normal,
                    color = colorResource(ThemeUtils.resolveThemeValue(theme, R.attr.linkText, true).resourceId),
                    modifier = Modifier
                        .padding(top = 5.dp)
                        .clickable{
                            dialPhoneNumber(context, txt)
                        },
                )
            }

        }
        // The divider is drawn for every entry, including entries skipped for an empty number.
        HorizontalDivider(thickness = 1.dp, color = colorResource(ThemeUtils.resolveThemeValue(theme, R.attr.fl_list_cell_divider, true).resourceId))

    }
}
