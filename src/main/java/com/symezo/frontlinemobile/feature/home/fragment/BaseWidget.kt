/*
 * A marker base type that adds nothing to BaseWidgetFragment.
 */
package com.symezo.frontlinemobile.feature.home.fragment

abstract class BaseWidget : BaseWidgetFragment()
