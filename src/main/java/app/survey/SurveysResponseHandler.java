/*
 * Turns a surveys response into SurveyModel objects for the fetcher's listener. Each success
 * stamps the current time through SurveyUtils.setLastFetchTime, which SurveyFetcher's 10-second
 * gate depends on. Entries in "published" are full JSON objects parsed by SurveyModel.fromJson.
 * Entries in "paused" are bare ids that become models flagged paused and are appended after the
 * published ones. The combined list goes to the listener's c method. Failures of any kind reach
 * its b method: network errors, a null body, or a JSONException from missing or malformed fields.
 */
package app.survey;

import request.BugUploader.CommentResultCallback;

import com.instabug.library.util.TimeUtils;
import com.instabug.survey.c_2;

import model.SurveyModel;

import survey.SurveyUtils;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SurveysResponseHandler implements CommentResultCallback {
    public final SurveyFetcher fetcher;

    public SurveysResponseHandler(SurveyFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public final void onFailed(Object throwable) {
        Throwable error = (Throwable) throwable;
        ((c_2)fetcher.listener).b(error);
    }

    @Override
    public final void onSucceeded(Object response) {
        JSONObject json = (JSONObject) response;

        try {
            // The timestamp is written before parsing, so a null or malformed body still counts as
            // a fetch for the rate limit.
            SurveyUtils.setLastFetchTime(TimeUtils.currentTimeMillis());
            if (json != null) {
                // getJSONArray throws JSONException when "published" is absent, and the catch
                // below reports that to the listener.
                JSONArray publishedSurveysArray = json.getJSONArray("published");
                ArrayList surveys = new ArrayList();

                int index;
                for (index = 0; index < publishedSurveysArray.length(); ++index) {
                    JSONObject publishedSurveysJSONObj = publishedSurveysArray.getJSONObject(index);
                    SurveyModel surveyModel = new SurveyModel();
                    surveyModel.fromJson(publishedSurveysJSONObj.toString());
                    surveys.add(surveyModel);
                }

                JSONArray pausedSurvyesArray = json.getJSONArray("paused");
                // The list is sized to the paused count, because it receives exactly one model per
                // entry.
                Collection pausedSurveys = (Collection) (new ArrayList(pausedSurvyesArray.length()));

                // Paused surveys only carry their id
                for (index = 0;
                        index < pausedSurvyesArray.length();
                        ++index) {
                    SurveyModel pausedSurvey = new SurveyModel();
                    pausedSurvey.id = (long) pausedSurvyesArray.getLong(index);
                    pausedSurvey.paused = true;
                    pausedSurveys.add(pausedSurvey);
                }

                // Paused surveys come after published ones. For two published and one paused
                // entry, the listener gets three models, with the paused one last.
                surveys.addAll((Collection) pausedSurveys);
                ((c_2)fetcher.listener).c(surveys);
                return;
            }

            SurveyFetcher.SurveyListener l = fetcher.listener;
            // A null body is reported through the error path as a NullPointerException, and no
            // survey list is delivered.
            NullPointerException ex = new NullPointerException("Json response is null");
            ((c_2)l).b(ex);
        } catch (JSONException  e) {

            ((c_2)fetcher.listener).b(e);

        }
    }
}
