/*
 * Shows the two survey prompt dialogs, each with a title and two buttons whose listeners call back
 * into this fragment's presenter. The rate dialog builds its listeners with action 1 and the later
 * dialog with action 0. That code is the only difference between the two methods, and it decides
 * which presenter method each button runs. The builder's fields are set first and a() is called
 * last, once everything is filled in.
 */
package app.survey2;

import androidx.fragment.app.FragmentActivity;

public class SurveyPromptFragment extends SurveyFragmentBase {
    @Override
    public final void showRateDialog(String title, String positiveText, String negativeText) {
        FragmentActivity activity = getActivity();
        // Without an attached activity the dialog has no context, so nothing is built.
        if (activity == null) {
            return;
        }
        com.instabug.library.ui.custom.b_2 dialogBuilder = new com.instabug.library.ui.custom.b_2(activity);
        dialogBuilder.b = null;
        dialogBuilder.c = title;
        dialogBuilder.j = false;
        SurveyRateClickListener rateClickListener = new SurveyRateClickListener(this, 1);
        dialogBuilder.d = positiveText;
        dialogBuilder.f_3 = rateClickListener;
        SurveyLaterClickListener laterClickListener = new SurveyLaterClickListener(this, 1);
        dialogBuilder.e = negativeText;
        dialogBuilder.g = laterClickListener;
        dialogBuilder.a();
    }

    @Override
    public final void showLaterDialog(String title, String positiveText, String negativeText) {
        FragmentActivity activity = getActivity();
        // Same guard as the rate dialog: nothing is built without an attached activity.
        if (activity == null) {
            return;
        }
        com.instabug.library.ui.custom.b_2 dialogBuilder = new com.instabug.library.ui.custom.b_2(activity);
        dialogBuilder.b = null;
        dialogBuilder.c = title;
        dialogBuilder.j = false;
        SurveyRateClickListener rateClickListener = new SurveyRateClickListener(this, 0);
        dialogBuilder.d = positiveText;
        dialogBuilder.f_3 = rateClickListener;
        SurveyLaterClickListener laterClickListener = new SurveyLaterClickListener(this, 0);
        dialogBuilder.e = negativeText;
        dialogBuilder.g = laterClickListener;
        dialogBuilder.a();
    }
}
