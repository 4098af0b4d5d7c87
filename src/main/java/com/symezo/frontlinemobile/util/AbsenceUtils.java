/*
 * Builds display strings for an absence. One is a duration line that combines a pluralised
 * day-type label with the start and end times. The other is a date-range line for multi-day
 * requests. Both return an empty string when the request's count rules them out.
 */
package com.symezo.frontlinemobile.util;

import android.content.res.Resources;

import com.symezo.common.util.FLDateUtils;
import com.symezo.common.util.Log;
import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.feature.absences.model.AbsenceBFF;
import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF;
import com.symezo.frontlinemobile.feature.absences.model.AbsenceShiftType;

import java.util.Locale;

import org.joda.time.LocalDate;

public class AbsenceUtils {

  private AbsenceUtils() {}

  public static String getDurationString(
      AbsenceBFF absence, AbsenceRequestBFF absenceRequest, Resources resources) {
    int absenceCount = absenceRequest.getAbsenceCount();
    // A count of zero returns early, before the shift type is read, so the absence argument is
    // never touched in that case.
    if (absenceCount == 0) {
      return "";
    }

    String absenceDurationString = "";
    AbsenceShiftType absenceType = absence.getShiftType();
    // Full-day and both half-day shifts each pick their own plural resource, and any other type
    // falls to the custom-day plural. The count is passed twice: once to choose the plural form
    // and once as the format argument.
    switch (absenceType) {
      case FULL_DAY:
        absenceDurationString =
            resources.getQuantityString(R.plurals.absences_full_day, absenceCount, absenceCount);
        break;
      case HALF_DAY_PM:
      case HALF_DAY_AM:
        absenceDurationString =
            resources.getQuantityString(R.plurals.absences_half_day, absenceCount, absenceCount);
        break;
      default:
        absenceDurationString =
            resources.getQuantityString(R.plurals.custom_day, absenceCount, absenceCount);
    }

    absenceDurationString =
        String.format(
            Locale.getDefault(),
            resources.getString(R.string.absence_duration_string_format),
            absenceDurationString,
            FLDateUtils.INSTANCE.getDateStringToDisplayOnScreen(absence.getAbsenceStartTime(), "h:mm a"),
            FLDateUtils.INSTANCE.getDateStringToDisplayOnScreen(absence.getAbsenceEndTime(), "h:mm a"));

    return absenceDurationString;
  }

  public static String getAbsenceRangeString(AbsenceRequestBFF absenceRequest) {
    if (absenceRequest.getAbsenceCount() <= 1) {
      return "";
    }

    try {
      LocalDate startDate = LocalDate.fromDateFields(absenceRequest.getStartDate());
      LocalDate endDate = LocalDate.fromDateFields(absenceRequest.getEndDate());

      String absenceRangeString =
          FLDateUtils.INSTANCE.getDateStringToDisplayOnScreen(startDate, "EEE, MMM d");

      // When both dates fall in the same month and year, the end date shows only "d, yyyy". Across
      // months or years it repeats the month as "MMM d, yyyy".
      if (startDate.getYear() == endDate.getYear()
          && startDate.getMonthOfYear() == endDate.getMonthOfYear()) {
        absenceRangeString +=
            " - " + FLDateUtils.INSTANCE.getDateStringToDisplayOnScreen(endDate, "d, yyyy");
      } else {
        absenceRangeString +=
            " - " + FLDateUtils.INSTANCE.getDateStringToDisplayOnScreen(endDate, "MMM d, yyyy");
      }

      return absenceRangeString;
    } catch (Exception e) {
      Log.INSTANCE.d("FLException", e.getMessage());
    }

    return null;
  }
}
