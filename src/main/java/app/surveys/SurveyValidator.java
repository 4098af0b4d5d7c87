/*
 * Holds a listener, a token and a key, and offers a static helper that logs messages under the
 * "IBG-Surveys" tag, with a "SurveysValidator: " prefix, through SdkLogger.logInfo.
 */
package app.surveys;

import app.welsaria.SdkLogger;

public final class SurveyValidator {
    public final String token;
    public final String key;
    public final Listener listener;

    public SurveyValidator(Listener listener, String token, String key) {
        this.listener = listener;
        this.token = token;
        this.key = key;
    }

    public static void log(String message) {
        SdkLogger.logInfo("IBG-Surveys", "SurveysValidator: " + message);
    }

    public interface Listener {
    }
}
