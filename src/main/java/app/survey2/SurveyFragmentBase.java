/*
 * Shows one survey question by storing the survey and the question as Serializable values under
 * the keys "survey" and "question" in a Bundle, setting that Bundle as the arguments of a new
 * QuestionFragment, and adding the fragment through this fragment's manager.
 */
package app.survey2;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import db.SurveyModel;
import db.SurveyQuestion;
import navigation.FragmentHelper;
import questions.QuestionFragment;

public abstract class SurveyFragmentBase extends SurveyBaseFragment {
    @Override
    public final void showQuestion(SurveyModel surveyModel, SurveyQuestion surveyQuestion) {
        FragmentManager fragmentManager = getFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putSerializable("survey", surveyModel);
        bundle.putSerializable("question", surveyQuestion);
        QuestionFragment questionFragment = new QuestionFragment();
        questionFragment.setArguments(bundle);
        FragmentHelper.addFragment(fragmentManager, questionFragment, 0, 0);
    }
}
