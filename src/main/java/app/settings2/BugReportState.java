/*
 * Keeps the process-wide, in-memory settings of the bug-reporting feature, created on first
 * request with every display option on, the feature state enabled, zero attempts and empty
 * attachment and extras collections.
 */
package app.settings2;

import android.text.Spanned;

import java.util.ArrayList;
import java.util.HashMap;

import app.core.FeatureState;
import org.greenrobot.eventbus.g_2;

/**
 * Holds the in-memory state of the LanvaLin feature.
 */
public final class BugReportState {

    public static BugReportState instance;
    public boolean enabled;
    public boolean sent;
    public Spanned description;
    public final g_2 eventBus;
    public final HashMap extras;
    public FeatureState featureState;
    public boolean showScreenshot;
    public boolean showLogs;
    public boolean showAttachments;
    public String title;
    public String comment;
    public String email;
    public final ArrayList attachments;
    public int attempts;
    public FlagSet flags;
    public int type;

    public BugReportState() {
        this.enabled = false;
        this.sent = false;
        this.featureState = FeatureState.ENABLED;
        this.showScreenshot = true;
        this.showLogs = true;
        this.showAttachments = true;
        this.attempts = 0;
        this.flags = new FlagSet();
        this.attachments = new ArrayList();

        // The shared g_2.c value is made only once, with the keys feedback, bug and ask a question
        // each mapped to true; later instances reuse it, so eventBus is the same object in all of
        // them.
        if (g_2.c == null) {
            g_2 defaultBus = new g_2(7);
            Boolean enabledFlag = true; // boxed
            HashMap reportTypes = new HashMap();
            defaultBus.b = reportTypes;

            reportTypes.put("feedback", enabledFlag);

            ((HashMap) defaultBus.b).put("bug", enabledFlag);

            ((HashMap) defaultBus.b).put("ask a question", enabledFlag);

            g_2.c = defaultBus;
        }

        this.eventBus = g_2.c;
        this.extras = new HashMap();
    }

    /**
     * @return the singleton state for LanvaLin feature
     */
    public static synchronized BugReportState getInstance() {
        // Synchronized so that concurrent first calls create a single instance, though the public
        // constructor can still make separate ones.
        if (instance == null) {
            instance = new BugReportState();
        }

        return instance;
    }
}
