/*
 * Lets the user pick a comment for a clock event from a radio list whose contents depend on the
 * login profile's supported comment type: predefined comments fetched from the time-attendance
 * service, a trailing custom option that reveals a text field, or both. afterViewsSet starts the
 * flow, and setUpListView either calls finishSetup at once or leaves it to the fetch callback.
 * finishSetup builds the buttons, preselects one from the COMMENT_KEY argument and wires the
 * listeners. The view fields must already be assigned when afterViewsSet runs. getSelectedComment
 * reads the answer back and relies on each radio child's index matching its position in
 * clockEventCommentList.
 */
package com.symezo.frontlinemobile.feature.timeclock.fragment;

import android.widget.Toast;
import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.symezo.common.util.FLThemeUtils;
import com.symezo.common.util.FLViewUtils;
import com.symezo.common.view.FLToast;
import com.symezo.frontlinemobile.FLApplication;
import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.activity.BaseActivity;
import com.symezo.frontlinemobile.fragment.BaseFragment;
import com.symezo.frontlinemobile.model.ClockEventComment;
import com.symezo.frontlinemobile.service.SessionStorageService;
import com.symezo.frontlinemobile.service.TimeAttendanceService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class TimeClockCommentsFragment extends BaseFragment {

    /**
     * Argument key for the previously chosen comment text, which addRadioButtons uses to preselect
     * an option or refill the custom field.
     */
    public static final String COMMENT_KEY = "commentKey";

    @Inject
    TimeAttendanceService timeAttendanceService;

    @Inject
    SessionStorageService sessionStorageService;

    protected ScrollView container;
    protected RadioGroup commentsRadioGroup;

    protected EditText customComment;

    protected ProgressBar progressBar;

    protected ViewGroup listContainer;

    /**
     * Options in display order: fetched comments sorted by order, plus a custom placeholder at the
     * end when free form is allowed. Index i here is radio child i, which getSelectedComment
     * depends on.
     */
    private List<ClockEventComment> clockEventCommentList;

    /**
     * True for the ANY and FREE_FORM comment types; it decides whether the last option means
     * "custom text".
     */
    private boolean freeFormAllowed;

    /**
     * Injection must come first because setUpListView reads sessionStorageService. The scroll
     * container is looked up on the activity, not on this fragment's view.
     */
    public void afterViewsSet() {
        ((FLApplication) getActivity().getApplication()).mainComponent.inject(this);
        container = (ScrollView) getActivity().findViewById(R.id.comments_container_view);

        toggleAnimation();
        setUpListView();
    }

    /**
     * Hides the dashboard navigation bar while the custom field has focus and shows it again when
     * focus leaves. The activity check skips callbacks that arrive during teardown.
     */
    void commentTextFocusChanged(View v, boolean hasFocus) {
        final Activity activity = getActivity();
        if(activity != null && !activity.isFinishing()) {
            activity.findViewById(R.id.dashboard_navigation_bar).setVisibility(hasFocus ? View.GONE : View.VISIBLE);
        }
    }

    private void setUpListView() {
        progressBar.setVisibility(View.VISIBLE);
        commentsRadioGroup.setVisibility(View.GONE);
        customComment.setVisibility(View.GONE);
        // Loading state: only the progress bar shows until finishSetup reveals the group.
        freeFormAllowed = false;

        final String supportedCommentType = sessionStorageService.getLoginProfile().getVeritimeProfile().getSupportedCommentType();

        // ANY and PREDEFINED both fetch. The result comes back later on the main thread, so
        // freeFormAllowed is already set by the next block when finishSetup runs.
        if("ANY".equals(supportedCommentType) || "PREDEFINED".equals(supportedCommentType)) {
            fetchPredefinedComments();
        }

        if("ANY".equals(supportedCommentType) || "FREE_FORM".equals(supportedCommentType)) {
            freeFormAllowed = true;
        }

        // With FREE_FORM nothing is fetched, so finishSetup runs now with a null list and builds
        // only the custom option.
        if("FREE_FORM".equals(supportedCommentType)) {
            finishSetup();
        }

        // NONE only hides the spinner; the radio group and the text field stay hidden.
        if("NONE".equals(supportedCommentType)) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void fetchPredefinedComments() {
        // Added to the fragment's disposable so the request can be disposed along with the
        // fragment.
        disposable.add(timeAttendanceService.getClockEventComments().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(comments -> {
                    clockEventCommentList = comments;
                    finishSetup();
                }, throwable -> {
                    // A failed fetch still finishes setup with a null list, so in ANY mode the
                    // custom option still appears.
                    FLToast.showToast(getContext(), R.string.error_fetching_predefined_comments, Toast.LENGTH_SHORT);
                    finishSetup();
                }));
    }

    /**
     * Runs once per setup, after the list and freeFormAllowed are final, then swaps the spinner
     * for the radio group.
     */
    private void finishSetup() {
        addRadioButtons();
        setRadioGroupListener();
        setCustomCommentEditorListener();

        commentsRadioGroup.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void addRadioButtons() {
        if(clockEventCommentList == null) {
            clockEventCommentList = new ArrayList<>();
        } else {
            // Ascending by order, e.g. orders 3, 1, 2 become 1, 2, 3. A null list (FREE_FORM or a
            // failed fetch) becomes an empty list instead.
            Collections.sort(clockEventCommentList, (e1, e2) -> e1.getOrder() < e2.getOrder() ? -1
                    : e1.getOrder() > e2.getOrder() ? 1 : 0);
        }

        // The placeholder is appended after sorting, so the custom option is always last.
        if(freeFormAllowed) {
            final ClockEventComment customCommentOption = new ClockEventComment();
            customCommentOption.setComment(getString(R.string.custom_comment_label));
            clockEventCommentList.add(customCommentOption);
        }

        // Preselection rules: with no COMMENT_KEY, the first option is checked. Text equal to an
        // item checks that item, and the last match wins. Any other text is treated as custom: the
        // last option is checked and the text is put in the field; without free form the first
        // option is checked.
        int selectedCommentIndex = -1;
        String currentComment = null;
        Bundle bundle = getArguments();
        if(bundle != null && bundle.containsKey(COMMENT_KEY)) {
            currentComment = bundle.getString(COMMENT_KEY);
        }

        // Buttons are added in list order, so a matching list index is also the radio child index
        // used below.
        for(int index = 0; index < clockEventCommentList.size(); index++) {
            final ClockEventComment commentItem = clockEventCommentList.get(index);
            if(commentItem.getComment().equals(currentComment)) {
                selectedCommentIndex = index;
            }

            // Styled at 17sp with the theme's primary title colour, full width, with 12dp side
            // margins and an 8dp top margin.
            final RadioButton radioButton = new RadioButton(getActivity());
            radioButton.setText(commentItem.getComment());
            radioButton.setTextSize(17f);
            radioButton.setTextColor(ContextCompat.getColor(getContext(), FLThemeUtils.INSTANCE.resolveResourceId(getActivity().getTheme(), R.attr.primaryTitleText)));
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(FLViewUtils.INSTANCE.dpToPx(12), FLViewUtils.INSTANCE.dpToPx(8), FLViewUtils.INSTANCE.dpToPx(12), FLViewUtils.INSTANCE.dpToPx(0));
            radioButton.setLayoutParams(params);
            commentsRadioGroup.addView(radioButton);
        }

        if(commentsRadioGroup.getChildCount() == 0) {
            // nothing to preselect
        } else if(currentComment == null || (selectedCommentIndex == -1 && !freeFormAllowed)) {
            final int id = commentsRadioGroup.getChildAt(0).getId();
            // RadioGroup gives each added child without an id a generated one, which check()
            // needs.
            commentsRadioGroup.check(id);
        } else if(selectedCommentIndex == -1) {
            // Example: items Late, Early, Custom with stored text Traffic: no match, so child 2
            // (Custom) is checked and Traffic goes into the visible field.
            final int id = commentsRadioGroup.getChildAt(clockEventCommentList.size() - 1).getId();
            commentsRadioGroup.check(id);
            customComment.setText(currentComment);
            customComment.setVisibility(View.VISIBLE);
        } else {
            final int id = commentsRadioGroup.getChildAt(selectedCommentIndex).getId();
            commentsRadioGroup.check(id);
        }

        // A single child under free form is the custom option alone, so the field is shown
        // straight away without focus.
        if(freeFormAllowed && commentsRadioGroup.getChildCount() == 1) {
            customComment.setVisibility(View.VISIBLE);
            customComment.clearFocus();
        }
    }

    private void setRadioGroupListener() {
        // Shows the text field when the custom option is checked. For any other option it hides
        // the keyboard if it is open, then hides the field.
        commentsRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            final View checkedRb = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
            final int checkedIndex = radioGroup.indexOfChild(checkedRb);

            if(freeFormAllowed && checkedIndex == radioGroup.getChildCount() - 1) {
                customComment.setVisibility(View.VISIBLE);
            } else {
                final Activity activity = getActivity();
                if(activity != null && !activity.isFinishing()) {
                    final Window window = activity.getWindow();
                    if(window != null) {
                        final View focusedView = window.getCurrentFocus();

                        final InputMethodManager inputMethodManager = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (focusedView != null && inputMethodManager != null &&
                                inputMethodManager.isActive()) {
                            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                            // hide the custom comment field shortly after the keyboard is dismissed
                            focusedView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    customComment.clearFocus();
                                    customComment.setVisibility(View.GONE);
                                }
                            }, 200L);
                        } else {
                            // No focused view or inactive keyboard, so the field is hidden at once
                            // without the delay.
                            customComment.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the field's text for the custom option, otherwise the stored text of the item at the
     * checked child's index.
     */
    public String getSelectedComment() {
        final View checkedRadioView = commentsRadioGroup.findViewById(commentsRadioGroup.getCheckedRadioButtonId());
        final int checkedIndex = commentsRadioGroup.indexOfChild(checkedRadioView);
        final boolean isCustomComment = freeFormAllowed && checkedIndex == clockEventCommentList.size() - 1;
        return isCustomComment ? customComment.getText().toString()
                : clockEventCommentList.get(checkedIndex).getComment();
    }

    private void setCustomCommentEditorListener() {
        // Go, Done or an Enter key-down all end editing the same way. The action is consumed so
        // the editor's default handling does not also run.
        customComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || event != null
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    customComment.clearFocus();
                    FLViewUtils.INSTANCE.dismissKeyBoard(getActivity());
                    return true;
                }
                // Any other action passes through unhandled.
                return false;
            }
        });
    }

    private void toggleAnimation() {
        // Animation is on unless the launching intent sets the flag to false. A LayoutTransition
        // on the scroll container animates child changes, and null turns that off.
        if (getActivity().getIntent().getBooleanExtra(BaseActivity.ENABLE_ANIMATION_KEY, true)) {
            container.setLayoutTransition(new LayoutTransition());
        } else {
            container.setLayoutTransition(null);
        }
    }
}
