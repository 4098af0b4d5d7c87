/*
 * Lists the app's feature areas. Only PROFESSIONAL_GROWTH, CALENDAR and INSIGHTS carry distinct
 * strings; the rest share one value, so toString cannot tell them apart.
 */
package com.symezo.frontlinemobile.feature;

public enum FeatureGroup {
    NONE(""),
    DEFAULT(""),
    NEW_VERSION(""),
    ABSENCE_ADMIN(""),
    ABSENCE_SELF_SERVICE(""),
    EMPLOYEE_CENTER(""),
    TIME_CLOCK(""),
    TIMESHEET_ENTRY(""),
    TIMESHEET_REVIEW(""),
    PROFESSIONAL_GROWTH("professionalGrowth"),
    CALENDAR("calendar"),
    INSIGHTS("insights");

    private final String stringValue;

    FeatureGroup(String stringValue) {
        this.stringValue = stringValue;
    }

    @Override
    public String toString() {
        return this.stringValue;
    }
}
