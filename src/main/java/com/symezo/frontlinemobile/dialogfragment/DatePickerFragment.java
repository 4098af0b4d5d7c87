/*
 * Shows a platform date picker that opens on a date passed in the arguments, or on today when none
 * is given. The chosen date goes to an OnDateSetListener taken from the host activity, or failing
 * that from the parent fragment. Showing and dismissing the dialog are announced on the injected
 * EventBus, about 100 ms after each happens. The EventBus is filled in during onAttach, which runs
 * before onCreateDialog.
 */
package com.symezo.frontlinemobile.dialogfragment;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.symezo.common.util.FLViewUtils;
import com.symezo.frontlinemobile.FLApplication;

import java.util.Calendar;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDate;

public class DatePickerFragment extends DialogFragment {

  public static final String TAG = "DatePickerFragment";
  /**
   * Argument key whose value must be a serializable Joda LocalDate, because onCreateDialog casts
   * it to one.
   */
  public static final String ARG_DATE = "CURRENT_DATE";

  @Inject
  protected EventBus eventBus;

  /**
   * Set in onAttach from the activity, or in onCreateDialog from the parent fragment. It is handed
   * to the dialog unchanged.
   */
  private DatePickerDialog.OnDateSetListener onDateSetListener;

  public static class DatePickerShownEvent {
  }

  public static class DatePickerDismissedEvent {
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host activity takes priority as the listener. onCreateDialog checks the parent fragment
    // only when this leaves the field null.
    if (context instanceof DatePickerDialog.OnDateSetListener) {
      this.onDateSetListener = (DatePickerDialog.OnDateSetListener) context;
    }

    // Injection happens only when the host is an Activity whose Application is FLApplication. In
    // every other case eventBus is not set by this method.
    if (context instanceof Activity) {
      Application app = ((Activity) context).getApplication();
      if (app instanceof FLApplication) {
        FLApplication flApp = (FLApplication) app;
        flApp.mainComponent.inject(this);
      }
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final Calendar c = Calendar.getInstance();
    int year = c.get(Calendar.YEAR);
    int month = c.get(Calendar.MONTH);
    int day = c.get(Calendar.DAY_OF_MONTH);

    Bundle arguments = getArguments();
    if (arguments != null) {
      LocalDate defaultDate = (LocalDate) arguments.getSerializable(ARG_DATE);

      if (defaultDate != null) {
        year = defaultDate.getYear();
        // Joda months run 1 to 12, while DatePickerDialog expects Calendar's 0 to 11. For example,
        // a LocalDate in March gives getMonthOfYear() 3, so the dialog gets 2.
        month = defaultDate.getMonthOfYear() - 1;
        day = defaultDate.getDayOfMonth();
      }
    }

    if (this.onDateSetListener == null) {
      // The cast assumes the parent fragment implements OnDateSetListener. With no parent fragment
      // the listener stays null.
      this.onDateSetListener = (DatePickerDialog.OnDateSetListener) getParentFragment();
    }

    DatePickerDialog dialog = new DatePickerDialog(getActivity(), this.onDateSetListener, year, month, day);
    dialog.setOnShowListener(dialogInterface -> {
      Handler mainHandler = new Handler(Looper.getMainLooper());
      // Posting on the main looper after 100 ms delivers the event after the show callback has
      // returned, not during it.
      mainHandler.postDelayed(
        () -> eventBus.post(new DatePickerShownEvent())
        , 100);
    });
    dialog.setOnDismissListener(dialogInterface -> {
      Handler mainHandler = new Handler(Looper.getMainLooper());
      mainHandler.postDelayed(
        () -> eventBus.post(new DatePickerDismissedEvent())
        , 100);
    });

    return dialog;
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null) {
      // The width is fixed at 300 dp, converted to pixels for this screen's density, and the
      // height wraps the picker. getDialog() is null when the fragment is not used as a dialog, so
      // the null check skips resizing then.
      int dialogWidth = FLViewUtils.INSTANCE.dpToPx(300);
      int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

      dialog.getWindow().setLayout(dialogWidth, dialogHeight);
    }
  }
}
