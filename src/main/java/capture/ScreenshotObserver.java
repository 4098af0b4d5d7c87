/*
 * Watches MediaStore image changes and reports files that look like screenshots. onChange accepts
 * only the URI of a single external image. On API 30 and above it also waits until both the insert
 * and the update flags have arrived. It then queries the row's display name and path. When the
 * path matches ScreenshotPatterns and the name starts with "screenshot", a background task builds
 * a new Uri through AttachmentUtils and passes it to the callback. pendingFlags is shared between
 * calls and cleared before each query.
 */
package capture;

import app.core.AppContextHolder;
import app.executor.BackgroundExecutor;
import app.welsaria.InstabugUtils;
import app.task.InvocationListener;
import attachments.AttachmentUtils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;

import java.io.File;
import java.util.Locale;

public final class ScreenshotObserver extends ContentObserver {
    /**
     * Columns requested from the changed row. Display name and data path are the ones read.
     */
    public final String[] projection = {"_id", "_display_name", "_data"};
    public final String externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();
    /**
     * Accumulates change flags across calls, but only on API 30 and above.
     */
    public int pendingFlags = 0;
    public final ContentResolver resolver;
    public final InvocationListener callback;

    public ScreenshotObserver(Handler handler, ContentResolver resolver, InvocationListener callback) {
        super(handler);
        this.resolver = resolver;
        this.callback = callback;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri, int flags) {
        // Accepts only the base image URI followed by a numeric id, such as base plus "/42". The
        // base URI alone or a non-numeric suffix is ignored.
        if ((uri != null) && uri.toString().matches(externalUri + "/[0-9]+")) {
            final boolean tracksFlags = Build.VERSION.SDK_INT >= 30;
            if (tracksFlags) {
                // 4 marks an insert and 8 an update; an update without a pending insert resets the flags.
                if (((flags & 8) == 0) || (pendingFlags & 4) != 0) {
                    // An insert with flags 4 gives 0|4 = 4. A later update with flags 8 gives 4|8
                    // = 12, which passes the check below.
                    pendingFlags = pendingFlags | flags;
                } else {

                    pendingFlags = 0;
                }
            }
            if (tracksFlags) {
                // Wait until both the insert and the update have been seen.
                if ((pendingFlags & 4) == 0 || (pendingFlags & 8) == 0) {
                    return;
                }
            }

            // Cleared before querying so the next image starts from zero. Below API 30 it is never
            // set.
            pendingFlags = 0;

            // query may return null, and then nothing is reported.
            Cursor cursor = resolver.query(uri, projection, null, null, null);
            if(cursor!=null) {
                try {
                    if (cursor.moveToFirst()) {

                        // getColumnIndexOrThrow throws if a column is absent, which sends control
                        // to the catch that closes the cursor.
                        String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME));

                        String externalFileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));

                        // Both lowercased checks must pass. For example, path
                        // ".../pictures/screenshots/screenshot_1.png" with name "screenshot_1.png"
                        // matches.
                        if (ScreenshotPatterns.screenshotPattern.matcher(externalFileName.toLowerCase(Locale.getDefault())).find()
                                && displayName.toLowerCase(Locale.getDefault()).startsWith("screenshot")) {
                            BackgroundExecutor.runInBackground(new Runnable() {
                                @Override
                                public final void run() {
                                    Context context = AppContextHolder.getContext();
                                    File file = new File(externalFileName);
                                    InstabugUtils.logDebug("IBG-Core", "Creating new Uri for screenshot: " + file + " {" + file.getPath() + "}");
                                    Uri screenshotUri = AttachmentUtils.getNewUri(context, Uri.fromFile(file), null);

                                    InvocationListener callback = ScreenshotObserver.this.callback;
                                    if (callback != null) {
                                        // With a null callback the Uri is still built but not
                                        // delivered.
                                        callback.onScreenshotDetected(screenshotUri);
                                    }
                                }
                            });
                        }

                    }
                } catch (Throwable e) {
                    // On any failure the cursor is closed before rethrowing, and a failure in
                    // close is attached as suppressed.
                    try {
                        cursor.close();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }

                    throw e;
                }
            }
            // Close on the normal path. The catch path has already closed the cursor and rethrown.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
