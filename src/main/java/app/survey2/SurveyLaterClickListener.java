/*
 * Handles the negative button of the survey prompt dialogs, choosing the presenter call from the
 * action code fixed when the dialog was built.
 */
package app.survey2;

import android.content.DialogInterface;

public final class SurveyLaterClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final SurveyPromptFragment fragment;

    public SurveyLaterClickListener(SurveyPromptFragment surveyPromptFragment, int i) {
        this.action = i;
        this.fragment = surveyPromptFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Action 0 comes from the later dialog and skips to the next step; any other value, such
        // as the rate dialog's 1, declines the survey. If the fragment has no presenter, the click
        // does nothing.
        switch (this.action) {
            case 0:
                SurveyPresenter surveyPresenter = this.fragment.presenter;
                if (surveyPresenter != null) {
                    surveyPresenter.skipToNext();
                    break;
                }
                break;
            default:
                SurveyPresenter surveyPresenter2 = this.fragment.presenter;
                if (surveyPresenter2 != null) {
                    surveyPresenter2.declineSurvey();
                    break;
                }
                break;
        }
    }
}
