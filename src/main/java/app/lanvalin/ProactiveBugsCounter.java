/*
 * Singleton AttachmentSource for proactive bugs: collect reads them from the bugs cache, and each
 * sent bug logs an SDK event under the proactive_bugs_sent key.
 */
package app.lanvalin;

import android.content.Context;

import java.util.List;

import announcement.db.AnnouncementStore;
import cache.BugsCacheManager;
import app.crash3.CrashSupport;

public final class ProactiveBugsCounter extends AttachmentSource {

    public static final ProactiveBugsCounter INSTANCE = new ProactiveBugsCounter();

    public final String key = "proactive_bugs_sent";

    public ProactiveBugsCounter() {
    }

    @Override
    public final void onBugSent() {
        CrashSupport.logSdkEvent(key);
    }

    @Override
    public final List collect(Context context) {
        return ((BugsCacheManager) AnnouncementStore.getSurveyCache()).getProactiveBugs(context);
    }
}
