/*
 * Stateless helpers for opening links, reading three boolean flags from the app's private
 * preferences file, measuring the display, colouring text and formatting numbers and periods. The
 * methods do not call each other.
 */
package com.symezo.frontlinemobile.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import java.text.DecimalFormat
import org.joda.time.Period

object FLUtils {
  fun openLinkInExternalBrowser(context: Context?, url: String) {
    context?.let {
      val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
      // startActivity is called only when some app resolves the view intent, so a link no app can
      // handle is silently ignored.
      if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivity(intent)
      }
    }
  }

  /**
   * Each flag reads false until something stores true under its key.
   */
  fun isPremiumFeatureEnabled(context: Application) = context.getSharedPreferences(
      "com.symezo.frontlinemobile", Context.MODE_PRIVATE
  ).getBoolean("premium_feature_temp_key", false)

  fun isUserEverSubscribed(context: Application) = context.getSharedPreferences(
      "com.symezo.frontlinemobile", Context.MODE_PRIVATE
  ).getBoolean("subscription_temp_key", false)

  fun isSubscribed(context: Application) = context.getSharedPreferences(
      "com.symezo.frontlinemobile", Context.MODE_PRIVATE
  ).getBoolean("subscription_status_temp_key", false)

  fun getScreenWidth(context: Activity): Int {
    val display = context.windowManager.defaultDisplay
    val size = Point()
    display.getSize(size)
    return size.x
  }

  fun getSpannableString(msgRes: String, spanTextRes: String, color: Int): Spannable {
    val spannableString = SpannableString(msgRes)
    // The match ignores case and only the first one is coloured, e.g. "Tap HERE now" with "here"
    // colours indices 4 to 8.
    val startIndex = msgRes.indexOf(spanTextRes, ignoreCase = true)
    spannableString.setSpan(
        ForegroundColorSpan(color),
        startIndex,
        startIndex + spanTextRes.length,
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

    return spannableString
  }

  fun formatDecimal(value: Double): String {
    // With this pattern 3.14159 gives "3.14" and 0.5 gives ".50", since the integer digit is
    // optional.
    val decimalFormat = DecimalFormat("#.00")
    return decimalFormat.format(value)
  }

  fun convertPeriodToDays(period: Period): Int {
    // A month counts as 30 days, e.g. 1 month, 2 weeks and 3 days gives 30 + 14 + 3 = 47.
    return period.months * 30 + period.weeks * 7 + period.days
  }

}
