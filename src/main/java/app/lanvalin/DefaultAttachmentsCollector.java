/*
 * Singleton AttachmentSource that supplies the bug list from the bugs cache's getBugs and takes no
 * action when a bug is sent.
 */
package app.lanvalin;

import android.content.Context;

import java.util.List;

import announcement.db.AnnouncementStore;
import cache.BugsCacheManager;

public final class DefaultAttachmentsCollector extends AttachmentSource {

    public static final DefaultAttachmentsCollector INSTANCE = new DefaultAttachmentsCollector();

    @Override
    public final void onBugSent() {}

    @Override
    public final List collect(Context context) {
        return ((BugsCacheManager) AnnouncementStore.getSurveyCache()).getBugs(context);
    }

}
