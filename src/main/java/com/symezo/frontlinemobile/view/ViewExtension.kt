/*
 * Maps a Boolean onto visibility; false uses GONE, so the hidden view takes no layout space.
 */
package com.symezo.frontlinemobile.view

import android.view.View

fun View.setVisibility(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
