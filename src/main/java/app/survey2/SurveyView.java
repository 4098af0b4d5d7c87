/*
 * Declares the screens and dialogs the survey presenter can drive, each taking either the survey
 * model or a dialog's title and two button labels. It extends ActivityHost so the presenter can
 * reach the hosting fragment.
 */
package app.survey2;

import app.ui2.ActivityHost;
import db.SurveyModel;

public interface SurveyView extends ActivityHost {
    void onSurveySubmitted(SurveyModel surveyModel);

    void showLaterDialog(String title, String positiveText, String negativeText);

    void showNextQuestion(SurveyModel surveyModel);

    void showRateDialog(String title, String positiveText, String negativeText);

    void showReviewPrompt(SurveyModel surveyModel);

    void showSurveyEnded(SurveyModel surveyModel);

    void showThankYou(SurveyModel surveyModel);
}
