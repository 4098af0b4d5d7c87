/*
 * Shows a 12-hour time picker dialog preset to a supplied time or the current time, and sends the
 * picked time and the dismissal to a Listener. onAttach takes the listener from the host context
 * and injects the event bus, and onCreateDialog falls back to the parent fragment as listener.
 * Once the dialog is shown, and again once it is dismissed, a TimePickerShownEvent or
 * TimePickerDismissedEvent is posted on the event bus 100 ms later on the main thread.
 */
package com.symezo.frontlinemobile.dialogfragment;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.symezo.common.util.FLViewUtils;
import com.symezo.frontlinemobile.FLApplication;

import java.util.Calendar;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalTime;

public class TimePickerFragment extends DialogFragment {

    public final static String TAG = "TimePickerFragment";
    public final static String ARG_TIME = "argTime";

    private Listener listener;

    @Inject
    protected EventBus eventBus;

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);

        if (mContext instanceof Listener) {
            this.listener = (Listener) mContext;
        }

        // The event bus is set only when the host is an Activity whose application is
        // FLApplication, and the delayed posts below rely on it.
        if (mContext instanceof Activity) {
            Application application = ((Activity) mContext).getApplication();
            if (application instanceof FLApplication) {
                ((FLApplication) application).mainComponent.inject(this);
            }
        }

    }

    /**
     * Example: ARG_TIME holding 14:30 gives hour 14 and minute 30, shown as 2:30 PM because the
     * dialog is not in 24-hour mode; with no arguments or no stored time, the current hour and
     * minute are used.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);

        if (getArguments() != null) {
            LocalTime argTime = (LocalTime) getArguments().getSerializable(ARG_TIME);

            if (argTime != null) {
                // Use the passed-in time instead of the current time
                hour = argTime.getHourOfDay();
                minute = argTime.getMinuteOfHour();
            }
        }

        // When the dialog is hosted inside another fragment, that parent must implement Listener,
        // or the cast throws ClassCastException.
        if (this.listener == null) {
            this.listener = (Listener) getParentFragment();
        }

        TimePickerDialog dialog = new TimePickerDialog(getActivity(), this.listener, hour, minute, false);

        dialog.setOnShowListener(_dialog -> new Handler(Looper.getMainLooper()).postDelayed(() -> eventBus.post(new TimePickerShownEvent()), 100));

        return dialog;

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        if (this.listener != null) {
            this.listener.onDismiss(dialog);
        }

        new Handler(Looper.getMainLooper()).postDelayed(() -> eventBus.post(new TimePickerDismissedEvent()), 100);
    }

    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = FLViewUtils.INSTANCE.dpToPx(300);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface Listener extends TimePickerDialog.OnTimeSetListener, DialogInterface.OnDismissListener
    {

    }

    public static class TimePickerShownEvent {
    }

    public static class TimePickerDismissedEvent {
    }

}
