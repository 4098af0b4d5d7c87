/*
 * An abstract HomeWidgetFragment subtype that adds no members of its own.
 */
package com.symezo.frontlinemobile.feature.home.fragment;

public abstract class AbstractFlatWidgetFragment extends HomeWidgetFragment {

}
