/*
 * Keeps one process-wide survey state whose shown and dismissed flags start false and token null;
 * both accessors lock on the class, so the instance is created at most once.
 */
package survey;

public final class SurveyState {
    public static SurveyState instance;
    public boolean shown;
    public String token;
    public boolean dismissed;

    public static synchronized SurveyState getInstance() {
        if (instance == null)
            ensureInstance();
        return instance;
    }

    public static synchronized void ensureInstance() {
        if (instance == null) {
            SurveyState state = new SurveyState();
            state.shown = false;
            state.dismissed = false;
            instance = state;
        }
    }
}
