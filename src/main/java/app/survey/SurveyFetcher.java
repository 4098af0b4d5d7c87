/*
 * Fetches the survey list from the server for a given locale, but only while the surveys feature
 * is enabled and the stored last fetch time is more than 10 seconds old. When a fetch is allowed,
 * it builds a GET request to "/surveys/v8" with version headers and a locale parameter. It sends
 * the request through the surveys service's network manager and wraps a SurveysResponseHandler
 * that points back to this fetcher. That handler records the new fetch time and passes parsed
 * surveys or errors to the listener field, so listener must be set before a response arrives.
 */
package app.survey;

import request.BugUploader;
import request.BugUploader.RequestBuilder;
import request.RequestParameter;

import feature.SurveysFeature;
import logging.SdkLogger;

import com.instabug.library.util.TimeUtils;

import prefs.ExecutorSharedPreferences;

import surveyservice.SurveysRequestCallback;
import surveyservice.SurveysService;

import survey.SurveyPrefsManager;
import survey.SurveyUtils;

public final class SurveyFetcher {
    public SurveyListener listener;

    public final void fetchSurveys(String locale) {
        if (SurveysFeature.isEnabled()) {
            long currentTimeMillis = TimeUtils.currentTimeMillis();
            int status = SurveyUtils.status;
            long lastFetchTime;
            // With no prefs manager the last fetch time is -1, so any clock above 9999 ms passes
            // the gate and the fetch goes ahead.
            if (SurveyPrefsManager.getInstance() == null) {
                lastFetchTime = -1L;
            } else {
                ExecutorSharedPreferences preferences = SurveyPrefsManager.getInstance().preferences;
                // A missing preferences object or key yields 0, so the gate passes. If the stored
                // time is 5000 ms before now, the fetch is skipped; if it is 12000 ms before, the
                // fetch is sent.
                lastFetchTime = preferences != null ? preferences.getLong("survey_last_fetch_time", 0L) : 0L;
            }
            // Fetch at most once every 10 seconds
            if (currentTimeMillis - lastFetchTime > 10000L) {
                SurveysService requestHandler = SurveysService.getInstance();
                SurveysResponseHandler responseCallback = new SurveysResponseHandler(this);
                SdkLogger.logDebug("IBG-Surveys", "fetching surveys");
                RequestBuilder builder = new RequestBuilder();

                builder.method = "GET";
                builder.endpoint = "/surveys/v8";
                builder.addHeader(new RequestParameter<>("Accept", "application/vnd.instabug.v2"));
                builder.addHeader(new RequestParameter<>("version", "2"));
                // The caller's locale is sent as a request parameter and is passed through
                // unchecked, even when it is null.
                builder.addParameter(new RequestParameter<>("locale", locale));

                BugUploader request = builder.build();
                // The wrapper carries the network result to responseCallback, which parses the
                // JSON body.
                SurveysRequestCallback wrappedCallback = new SurveysRequestCallback(responseCallback);
                requestHandler.networkManager.doRequest("SURVEYS", 1, request, wrappedCallback);
            }
        }

    }

    public interface SurveyListener {
    }
}
