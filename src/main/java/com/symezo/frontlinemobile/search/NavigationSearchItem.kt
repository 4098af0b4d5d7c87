/*
 * Pairs a NavigationItem view with its GlobalSearchActivity.NavigationType.
 */
package com.symezo.frontlinemobile.search

class NavigationSearchItem(var type: GlobalSearchActivity.NavigationType, var view: NavigationItem)
