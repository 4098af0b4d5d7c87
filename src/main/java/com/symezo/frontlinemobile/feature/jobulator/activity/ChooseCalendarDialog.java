/*
 * Shows a cancellable dialog that lists device calendars and tells its host which one the user
 * picked, or that the choice was cancelled. setCalendars builds the list adapter, but
 * onCreateDialog is what attaches it to the ListView. The host context acts as the Listener only
 * if it implements that interface, and supplies the layout inflater only if it is an Activity.
 * Showing and dismissing the dialog each post a marker event on the event bus 100 ms later on the
 * main thread.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.symezo.common.service.AnalyticsService;
import com.symezo.frontlinemobile.FLApplication;
import com.symezo.frontlinemobile.R;
import com.symezo.common.service.calendar.DeviceCalendar;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ChooseCalendarDialog extends DialogFragment {

    public static final String TAG = "ChooseCalendarDialog";

    @Inject EventBus eventBus;

    @Inject
    AnalyticsService analyticsService;

    protected Context context;
    protected Listener listener;
    protected ListAdapter listAdapter;
    protected LayoutInflater layoutInflater;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Gives eventBus a value at attach time; the injection in onCreate, which runs after
        // onAttach, then sets the field again.
        this.eventBus = EventBus.getDefault();

        // If the host does not implement Listener, the selection and cancel callbacks are skipped.
        if (context instanceof Listener) {
            this.listener = (Listener)context;
        }

        // onCreateDialog inflates its view with this inflater, so it stays null unless the host is
        // an Activity.
        if (context instanceof Activity) {
            this.layoutInflater = ((Activity)context).getLayoutInflater();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FLApplication application = (FLApplication)getActivity().getApplication();
        // Injection must come before the next line, because trackScreenView reads the
        // analyticsService field this call fills.
        application.mainComponent.inject(this);

        analyticsService.trackScreenView(getActivity(), getString(R.string.choose_device_calendar_tracking_screen_name));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No parent is passed, because the dialog receives the view through setView and places it
        // there.
        View dialogView = this.layoutInflater.inflate(R.layout.dialog_choose_calendar, null);

        final AlertDialog accountDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.choose_calendar_account_dialog_title)
                .setView(dialogView)
                .setCancelable(true)
                .create();

        // The shown event is posted 100 ms after the dialog appears, through a handler on the main
        // looper rather than posted at once.
        accountDialog.setOnShowListener(unused -> {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> eventBus.post(new ChooseCalendarShownEvent()), 100);
        });

        ListView accountListView = (ListView)dialogView.findViewById(R.id.choose_calendar_account_dialog_listview);
        accountListView.setAdapter(this.listAdapter);
        // Dismisses the dialog first, then passes the tapped row's item to the listener, cast to
        // DeviceCalendar.
        accountListView.setOnItemClickListener((parent, view, position, id) -> {
            accountDialog.dismiss();
            if (listener != null) {
                listener.onCalendarSelected((DeviceCalendar) listAdapter.getItem(position));
            }
        });

        return accountDialog;
    }

    /**
     * Called when the user cancels the dialog, which setCancelable(true) allows; tapping a row
     * dismisses it without cancelling, so only one listener callback fires.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCalendarSelectionCanceled();
        }
    }

    /**
     * Dismissal happens after a selection and after a cancel alike, so the dismissed event is
     * posted in both cases, 100 ms later.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> eventBus.post(new ChooseCalendarDismissedEvent()), 100);
    }

    /**
     * A null list is ignored, which keeps any adapter built earlier.
     */
    void setCalendars(List<DeviceCalendar> calendars) {
        if (calendars != null) {
            this.listAdapter = new AccountAdapter(calendars);
        }
    }

    private class AccountAdapter extends BaseAdapter {
        private List<DeviceCalendar> deviceCalendars;

        private AccountAdapter(List<DeviceCalendar> deviceCalendars) {
            this.deviceCalendars = deviceCalendars;
        }

        @Override
        public int getCount() {
            if (this.deviceCalendars != null) {
                return this.deviceCalendars.size();
            }

            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (this.deviceCalendars != null) {
                return this.deviceCalendars.get(position);
            }

            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handler uses position, not id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CalendarAccountView accountView;

            // A recycled row is reused and only its text is replaced, so no new view is inflated
            // for it.
            if (convertView != null) {
                accountView = (CalendarAccountView)convertView;
            } else {
                accountView = new CalendarAccountView(context);
            }

            DeviceCalendar deviceCalendar = (DeviceCalendar)getItem(position);
            accountView.populate(deviceCalendar);
            return accountView;
        }
    }


    /**
     * An inner class, so init inflates with the fragment's context field rather than the context
     * passed to the constructor.
     */
    private class CalendarAccountView extends FrameLayout {
        private TextView accountNameView;

        private CalendarAccountView(Context context) {
            super(context);
            init();
        }

        private CalendarAccountView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        private CalendarAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        private void init() {
            inflate(context, R.layout.cell_calendar_account, this);
            accountNameView = (TextView)findViewById(R.id.calendar_account_name);
        }

        private void populate(DeviceCalendar deviceCalendar) {
            accountNameView.setText(deviceCalendar.getAccountName());
        }
    }

    /**
     * These events carry no data; subscribers tell them apart by their type alone.
     */
    static class ChooseCalendarShownEvent { }
    static class ChooseCalendarDismissedEvent { }

    public interface Listener {
        void onCalendarSelected(DeviceCalendar calendar);
        void onCalendarSelectionCanceled();
    }
}
