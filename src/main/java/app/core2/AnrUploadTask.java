package app.core2;

import app.welsaria.InstabugUtils;
import app.core.AppContextHolder;

/**
 * Uploads previously detected ANRs (Application Not Responding).
 */
public final class AnrUploadTask implements Runnable {
    /**
     * Executes the upload logic for any cached ANRs.
     * <p>
     * It checks for a valid application context and calls {@code CrashReportingFacade.uploadAnrs()}
     * to upload the ANRs. Logs any error that occurs.
     * </p>
     */
    @Override
    public final void run() {
        // With no context the upload is skipped and only an error is logged.
        if (AppContextHolder.getContext() != null) {
            try {
                CrashReportingFacade.uploadAnrs(AppContextHolder.getContext());
            } catch (Exception e) {
                InstabugUtils.logErrorWithThrowable(
                        "IBG-CR",
                        "Error " + e.getMessage() + " occurred while uploading ANRs",
                        e);
            }
        } else {
            InstabugUtils.logError("IBG-CR", "Couldn't upload ANRs due to null context");
        }
    }
}
