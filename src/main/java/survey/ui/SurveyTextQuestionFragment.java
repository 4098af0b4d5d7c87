/*
 * Abstract survey page for a free-text answer, acting as TextWatcher on its own answer field.
 * initViews finds and sizes the views. onViewCreated fills in the question text and hint, starts
 * listening for edits, posts a delayed keyboard task and restores any saved answer. Each edit goes
 * through afterTextChanged into the question and into the host survey's copy of it; for surveys
 * whose answers are required, it also sets the submit button state. onDestroyView removes the
 * listener and cancels the pending keyboard task.
 */
package survey.ui;

import app.welsaria.DeviceUtils;

import app.core.KeyboardRunnable;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.H_2;
import androidx.core.view.T_2;

import com.instabug.survey.R;

import db.SurveyModel;
import db.SurveyQuestion;

import java.util.ArrayList;
import java.util.WeakHashMap;

import survey.base.BaseSurveyFragment;
import survey.base.OnboardingPagerHost;
import survey.base.SurveyHost;

public abstract class SurveyTextQuestionFragment extends BaseSurveyFragment implements TextWatcher {
    public EditText answerEditText;
    /**
     * Kept so onDestroyView can cancel the post if the view goes away within the 200 ms delay.
     */
    public KeyboardRunnable showKeyboardTask;

    @Override
    public final int getLayoutId() {
        return R.layout.instabug_dialog_text_survey;
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        super.initViews(view, bundle);
        this.questionTextView = (TextView) view.findViewById(R.id.instabug_text_view_question);
        this.answerEditText = (EditText) view.findViewById(R.id.instabug_edit_text_answer);
        EditText editText = this.answerEditText;
        if (editText != null) {
            editText.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.question_answer_text_height);
            // This cast needs the answer field's parent in the layout to be a RelativeLayout; the
            // bottom margin of 10 is in pixels.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.answerEditText.getLayoutParams();
            layoutParams.bottomMargin = 10;
            // Tablets cap the question text at three lines.
            if (getActivity() != null && this.questionTextView != null && DeviceUtils.isTablet(getActivity())) {
                this.questionTextView.setMaxLines(3);
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        SurveyQuestion surveyQuestion = this.question;
        if (surveyQuestion != null) {
            surveyQuestion.setAnswer(editable.toString());
            SurveyHost surveyHost = this.host;
            if (surveyHost != null) {
                SurveyQuestion answeredQuestion = this.question;
                OnboardingPagerHost pagerHost = (OnboardingPagerHost) surveyHost;
                SurveyModel survey = pagerHost.survey;
                if (survey != null) {
                    ArrayList<SurveyQuestion> questions = survey.questions;
                    if (questions != null) {
                        // Mirror the answer into the survey's own copy of the question.
                        questions.get(pagerHost.indexOfQuestion(answeredQuestion.id)).setAnswer(answeredQuestion.answer);
                        String answer = answeredQuestion.answer;
                        // Whitespace-only text counts as empty. For a survey that requires an
                        // answer, "  " disables submit and "a" enables it; optional surveys leave
                        // the button untouched.
                        boolean isEmpty = answer == null || answer.trim().isEmpty();
                        if (!pagerHost.survey.isAnswerOptional()) {
                            pagerHost.setSubmitButtonEnabled(!isEmpty);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * Focuses the answer field and asks the input method to show its keyboard, where flag 1 is
     * InputMethodManager.SHOW_IMPLICIT. Does nothing without an attached activity or an answer
     * field.
     */
    public final void showKeyboard() {
        if (getActivity() != null && this.answerEditText != null) {
            this.answerEditText.requestFocus();
            ((InputMethodManager) getActivity().getSystemService("input_method")).showSoftInput(this.answerEditText, 1);
        }
    }

    @Override
    public final String getAnswer() {
        EditText editText = this.answerEditText;
        // Blank text yields null, but other text is returned untrimmed: "  hi " comes back as "
        // hi ".
        if (editText == null || editText.getText().toString().trim().equals("")) {
            return null;
        }
        return this.answerEditText.getText().toString();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Retaining the instance keeps the question across configuration changes; it is read once
        // from the "question" argument.
        setRetainInstance(true);
        if (getArguments() != null) {
            this.question = (SurveyQuestion) getArguments().getSerializable("question");
        }
    }

    @Override
    public final void onDestroy() {
        // Dropping the host reference keeps the destroyed fragment from holding the pager host;
        // afterTextChanged then updates only the question.
        this.host = null;
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EditText editText = this.answerEditText;
        if (editText != null) {
            editText.removeTextChangedListener(this);
            KeyboardRunnable keyboardRunnable = this.showKeyboardTask;
            if (keyboardRunnable != null) {
                // removeCallbacks cancels the keyboard task if it has not run yet; the field and
                // the task are cleared only when a task was stored.
                editText.removeCallbacks(keyboardRunnable);
                this.showKeyboardTask = null;
                this.answerEditText = null;
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        view.setFocusableInTouchMode(true);
        SurveyQuestion surveyQuestion = this.question;
        if (surveyQuestion != null) {
            EditText editText = this.answerEditText;
            TextView textView = this.questionTextView;
            if (textView != null && editText != null) {
                String questionText = surveyQuestion.text;
                if (questionText == null) {
                    questionText = null;
                }
                if (questionText != null) {
                    textView.setText(questionText);
                    int editTextId = editText.getId();
                    WeakHashMap<View, T_2> viewAnimators = H_2.a;
                    // Marks the question text as the label of the answer field for accessibility
                    // services.
                    textView.setLabelFor(editTextId);
                }
                editText.setHint(localize(R.string.instabug_str_hint_enter_your_answer));
                editText.addTextChangedListener(this);
                KeyboardRunnable keyboardRunnable = new KeyboardRunnable(8, this, editText, false);
                this.showKeyboardTask = keyboardRunnable;
                // Posted to the field with a 200 ms delay, so it runs on the UI thread after this
                // callback has returned.
                editText.postDelayed(keyboardRunnable, 200);
                // The saved answer is restored after the watcher is attached, so setText fires
                // afterTextChanged and re-syncs the host survey and the submit button.
                if (surveyQuestion.answer != null && !surveyQuestion.answer.isEmpty() && this.answerEditText != null) {
                    this.answerEditText.setText(surveyQuestion.answer);
                }
            }
        }
    }
}
