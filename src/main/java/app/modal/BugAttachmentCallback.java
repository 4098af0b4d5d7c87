/*
 * Receives the result of saving a screenshot bitmap and hands control back to the proactive bugs
 * modal presenter. On success it stores the saved file's path on the current bug, if one exists.
 * On success and on error alike it dispatches the same presenter action, so the modal moves on
 * whether or not the save worked.
 */
package app.modal;

import android.net.Uri;

import app.bug.Bug;
import app.executor.BackgroundExecutor;
import app.screenshot.BitmapSaveTask;

import com.instabug.bug.l_2;

public final class BugAttachmentCallback extends BitmapSaveTask implements BitmapSaveTask.Listener {

    public final ProactiveBugsModalPresenter presenter;

    public BugAttachmentCallback(final ProactiveBugsModalPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(final Uri attachmentUri) {
        final Bug bug = l_2.e().a;
        if (bug != null) {
            // A null Uri sets the path to null rather than keeping an older one.
            bug.screenshotPath = attachmentUri != null ? attachmentUri.getPath() : null;
        }
        BackgroundExecutor.dispatch(new PresenterAction(presenter, 1));
    }

    @Override
    public void onError(final Throwable error) {
        BackgroundExecutor.dispatch(new PresenterAction(presenter, 1));
    }
}
