/*
 * Adds nothing to DatePickerDialog.OnDateSetListener, so implementers receive the picked date
 * through its onDateSet callback.
 */
package com.symezo.frontlinemobile.dialogfragment;

import android.app.DatePickerDialog;

public interface DatePickerInterface extends DatePickerDialog.OnDateSetListener {
}
