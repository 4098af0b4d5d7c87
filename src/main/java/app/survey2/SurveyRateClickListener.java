/*
 * Handles the positive button of the survey prompt dialogs, choosing the presenter call from the
 * action code fixed when the dialog was built.
 */
package app.survey2;

import android.content.DialogInterface;

public final class SurveyRateClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final SurveyPromptFragment fragment;

    public SurveyRateClickListener(SurveyPromptFragment surveyPromptFragment, int i) {
        this.action = i;
        this.fragment = surveyPromptFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Action 0, set by the later dialog, rates the app; any other value, such as the rate
        // dialog's 1, starts the review request. If the fragment has no presenter, the click does
        // nothing.
        switch (this.action) {
            case 0:
                SurveyPresenter surveyPresenter = this.fragment.presenter;
                if (surveyPresenter != null) {
                    surveyPresenter.rateApp();
                    break;
                }
                break;
            default:
                SurveyPresenter surveyPresenter2 = this.fragment.presenter;
                if (surveyPresenter2 != null) {
                    surveyPresenter2.requestReview();
                    break;
                }
                break;
        }
    }
}
