/*
 * Static helpers for converting density units to pixels, comparing dotted version strings,
 * cleaning up phone numbers and building display names from first and last names. The name helpers
 * read a format string through StringFetcher, and some of them write empty strings back into the
 * passed object in place of null names.
 */
package com.symezo.frontlinemobile.custom;

import android.content.res.Resources;

import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.feature.absences.model.AbsenceSubstitute;
import com.symezo.frontlinemobile.model.IHaveFirstAndLastName;
import com.symezo.frontlinemobile.util.StringFetcher;

import java.util.Locale;

public final class Utils {

    private Utils() {}

    /**
     * This is a regex because split treats its argument as one; an unescaped dot would match every
     * character.
     */
    private static final String VERSION_DELIMITER = "\\.";
    private static final String DEFAULT_SEGMENT = "0";

    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        // Scales by the display density and adds half a pixel, e.g. 10dp at density 2.0 gives
        // 20.5.
        return dp * scale + 0.5f;
    }

    public static float sp2px(Resources resources, float sp) {
        final float scale = resources.getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font scale, and no half-pixel offset is added here.
        return sp * scale;
    }

    public static boolean isCurrentVersionGreaterThanEqualToMinVersion(String current, String minVersion) {
        try {
            if (current == null) {
                current = DEFAULT_SEGMENT;
            }
            if (minVersion == null) {
                minVersion = DEFAULT_SEGMENT;
            }
            // Identical strings return before any parsing; a null argument has already become "0",
            // so two nulls also end here.
            if (current.equals(minVersion)) {
                return true;
            }

            String[] currentVersionSeq = current.split(VERSION_DELIMITER);
            String[] minVersionSeq = minVersion.split(VERSION_DELIMITER);
            // The loop walks the longer of the two sequences, so "2.1" against "2.1.0" compares 2
            // with 2, then 1 with 1, then the padded 0 with 0, and falls through to true.
            int length = currentVersionSeq.length > minVersionSeq.length ? currentVersionSeq.length : minVersionSeq.length;

            for (int i = 0; i < length; i++) {
                String currentSegment = DEFAULT_SEGMENT;
                try {
                    // Indexing past the end throws ArrayIndexOutOfBoundsException, a subclass of
                    // the caught type, which leaves the "0" default in place.
                    currentSegment = currentVersionSeq[i];
                } catch (IndexOutOfBoundsException e) {
                    // do nothing
                }

                String minSegment = DEFAULT_SEGMENT;
                try {
                    minSegment = minVersionSeq[i];
                } catch (IndexOutOfBoundsException e) {
                    // do nothing
                }

                int currentSegmentValue = 0;
                try {
                    // A segment that is not a plain integer, such as "3-beta", parses to 0 rather
                    // than ending the comparison.
                    currentSegmentValue = Integer.parseInt(currentSegment);
                } catch (NumberFormatException e) {
                    // do nothing
                }

                int minSegmentValue = 0;
                try {
                    minSegmentValue = Integer.parseInt(minSegment);
                } catch (NumberFormatException e) {
                    // do nothing
                }

                if (currentSegmentValue < minSegmentValue) {
                    return true;
                } else if (currentSegmentValue > minSegmentValue) {
                    return false;
                }
            }
        } catch (Exception e) {
            // always let the user in
        }
        return true;
    }

    public static String cleanPhoneNumber(String phone) {
        // Strips only parentheses, hyphens and spaces, e.g. "(555) 010-2000" becomes "5550102000";
        // dots or a plus sign remain, and a null phone throws NullPointerException.
        return phone.replace("(", "")
                .replace(")", "")
                .replace("-", "")
                .replace(" ", "");
    }

    public static String getFullName(IHaveFirstAndLastName employee,
                                     StringFetcher strings) {
        // Replaces null names with empty strings on the passed object itself, then trims the
        // formatted result so that a missing name leaves no spaces at either end.
        setEmptyValueIfFirstAndLastNameIsNull(employee);
        return String.format(
                Locale.getDefault(),
                strings.getString(R.string.full_name_format),
                employee.getFirstName(),
                employee.getLastName()).trim();
    }

    public static String getFullName(AbsenceSubstitute substitute, StringFetcher strings) {
        // Unlike the overload above, this neither replaces null names nor trims the result.
        return String.format(
                Locale.getDefault(),
                strings.getString(R.string.full_name_format),
                substitute.getFirstName(),
                substitute.getLastName());
    }

    public static String getFullName(IHaveFirstAndLastName employee) {
        setEmptyValueIfFirstAndLastNameIsNull(employee);
        // Joins the names with one space and trims, e.g. first "Ann" with last "" gives "Ann".
        return (employee.getFirstName()+ " " +employee.getLastName()).trim();
    }

    private static void setEmptyValueIfFirstAndLastNameIsNull(IHaveFirstAndLastName employee) {
        if (employee.getFirstName() == null) {
            employee.setFirstName("");
        }
        if (employee.getLastName() == null) {
            employee.setLastName("");
        }
    }

    public static String getNonNullString(String string) {
        return string == null ? "" : string;
    }
}
