/*
 * Answers each broadcast by building a ReportAction with the context and mode 1. It submits that
 * action to BackgroundExecutor instead of running it inside onReceive.
 */
package app.receiver;

import app.core.ReportAction;
import app.executor.BackgroundExecutor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ActionReceiver extends BroadcastReceiver {

  @Override
  public final void onReceive(Context context, Intent intent) {
    ReportAction reportAction = new ReportAction(context, 1);
    BackgroundExecutor.submit(reportAction);
  }
}
