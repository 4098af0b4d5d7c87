/*
 * A callback interface with a single onCancel method that takes no arguments and returns nothing.
 */
package com.symezo.frontlinemobile.location;

public interface OnCancelListener {
	public void onCancel();
}
