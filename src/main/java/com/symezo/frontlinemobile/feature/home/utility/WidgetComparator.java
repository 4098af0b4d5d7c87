/*
 * Orders widget preferences by their order value, so a sort with this comparator puts lower order
 * numbers first and treats equal orders as ties.
 */
package com.symezo.frontlinemobile.feature.home.utility;

import com.symezo.frontlinemobile.feature.home.model.UserWidgetPreference;

import java.util.Comparator;

public class WidgetComparator implements Comparator<UserWidgetPreference.Widget> {
    public int compare(UserWidgetPreference.Widget w1, UserWidgetPreference.Widget w2) {
        return w1.order > w2.order ? 1 : w1.order < w2.order ? -1 : 0;
    }
}
