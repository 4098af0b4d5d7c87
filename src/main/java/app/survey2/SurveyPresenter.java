/*
 * Answers a survey of at least two questions from dialog clicks: the positive path stores a
 * question's option 0 and the negative path its option 1. requestReview or declineSurvey answers
 * the first question, and rateApp or skipToNext answers the second. After each answer the view,
 * read from a weak reference and skipped if already gone, is told which screen to show. survey
 * must be set before any of these methods runs. reviewInfo is optional and only gates the in-app
 * review launch.
 */
package app.survey2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui2.ActivityHost;
import app.ui2.RippleEffect;
import com.symezo.frontlinemobile.feature.timesheets.activity.CompositeCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.instabug.library.util.TimeUtils;

import review.InAppReviewInfo;
import review.InAppReviewManager;
import review.ReviewResultReceiver;

import announcements.AnnouncementStatus;
import announcements.SurveyEventList;

import callbacks.IndexedCallback;

import db.SurveyModel;
import db.SurveyQuestion;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import survey.SurveyUtils;

public final class SurveyPresenter extends RippleEffect {
    public SurveyModel survey;
    public InAppReviewInfo reviewInfo;

    public SurveyPresenter(ActivityHost activityHost) {
        super(activityHost);
    }

    /**
     * Stores option 0 on the first question, then takes one of three paths. With surveys disabled
     * it shows the review prompt. With surveys enabled and in-app review off it asks the second
     * question in the later dialog. With in-app review on it shows the thank-you screen and
     * launches the review flow.
     */
    public final void requestReview() {
        SurveyModel surveyModel = this.survey;
        ArrayList arrayList = surveyModel.questions.get(0).options;
        if (arrayList != null) {
            surveyModel.questions.get(0).setAnswer((String) arrayList.get(0));
        }
        if (SurveyUtils.isSurveyEnabled()) {
            if (!surveyModel.inAppReviewEnabled) {
                ArrayList<SurveyQuestion> questions = surveyModel.questions;
                // The later dialog uses the second question's title and its first two options as
                // button labels, so fewer than two questions or fewer than two options means
                // nothing is shown.
                if (questions != null && questions.size() >= 2) {
                    SurveyQuestion surveyQuestion = questions.get(1);
                    SurveyView surveyView = (SurveyView) ((WeakReference) viewReference).get();
                    if (surveyView != null && surveyQuestion != null) {
                        ArrayList arrayList2 = surveyQuestion.options;
                        if (arrayList2 != null && arrayList2.size() >= 2) {
                            surveyView.showLaterDialog(surveyQuestion.title, (String) surveyQuestion.options.get(0), (String) surveyQuestion.options.get(1));
                        }
                    }
                }
            } else {
                SurveyView surveyView2 = (SurveyView) ((WeakReference) viewReference).get();
                if (surveyView2 != null) {
                    SurveyModel surveyModel2 = this.survey;
                    if (surveyModel2 != null) {
                        surveyView2.showThankYou(surveyModel2);
                    }
                }
                // The review launch needs a live view whose host is a Fragment attached to an
                // activity, plus a non-null reviewInfo; if any is missing, only the thank-you
                // screen appears.
                ActivityHost activityHost = (SurveyView) ((WeakReference) viewReference).get();
                if (activityHost != null && this.reviewInfo != null && activityHost.getHost() != null && ((Fragment) activityHost.getHost()).getActivity() != null) {
                    FragmentActivity activity = ((Fragment) activityHost.getHost()).getActivity();
                    InAppReviewInfo reviewInfo = this.reviewInfo;
                    IndexedCallback reviewCallback = new IndexedCallback(5);
                    try {
                        Context applicationContext = activity.getApplicationContext();
                        // Falls back to the activity itself when it has no application context.
                        Context context = applicationContext == null ? activity : applicationContext;
                        new InAppReviewManager(context);
                        Handler handler = new Handler(Looper.getMainLooper());
                        Task task;
                        // When the review info says to skip the flow, an already-completed task
                        // with a null result is used, so the same listeners still run without
                        // starting any activity.
                        if (reviewInfo.shouldSkipFlow()) {
                            task = Tasks.forResult(null);
                        } else {
                            // Otherwise the confirmation intent is launched through the Play Core
                            // wrapper activity, along with the current system UI visibility flags
                            // and a result receiver built from a main-looper handler and the task
                            // source whose task the listeners wait on.
                            Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                            intent.putExtra("confirmation_intent", reviewInfo.getConfirmationIntent());
                            intent.putExtra("window_flags",
                                    activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                            TaskCompletionSource source = new TaskCompletionSource<>();
                            intent.putExtra("result_receiver", new ReviewResultReceiver(handler, source));
                            activity.startActivity(intent);
                            task = source.getTask();
                        }
                        // Both listeners wrap the same reviewCallback, so completion and failure
                        // report to one place.
                        task.addOnCompleteListener(new CompositeCallback(reviewCallback, 16));
                        task.addOnFailureListener(new com.google.firebase.crashlytics.internal.common.h_2(reviewCallback, 11));
                    } catch (Exception e) {
                        okhttp3.internal.http2.a_2.c(e,
                                new StringBuilder("GooglePlay in-app review request failed due to error: "),
                                "IBG-Surveys");
                    }
                }
            }
        } else {
            // With surveys disabled, the prompt is shown only when the first question exists and
            // has at least one option.
            List list2 = surveyModel.questions;
            if (list2 != null && !list2.isEmpty()) {
                ArrayList arrayList3 = ((SurveyQuestion) list2.get(0)).options;
                if (arrayList3 != null && !arrayList3.isEmpty()) {
                    ((SurveyQuestion) list2.get(0)).setAnswer((String) arrayList3.get(0));
                    SurveyView surveyView4 = (SurveyView) ((WeakReference) viewReference).get();
                    if (surveyView4 != null) {
                        surveyView4.showReviewPrompt(surveyModel);
                    }
                }
            }
        }
    }

    /**
     * Stores the second question's option 1 and shows the survey-ended screen. It needs at least
     * two questions, at least two options on the first question and a non-empty option list on the
     * second; otherwise nothing changes.
     */
    public final void skipToNext() {
        SurveyModel surveyModel = this.survey;
        List list = surveyModel.questions;
        if (list != null && list.size() >= 2) {
            ArrayList arrayList = surveyModel.questions.get(0).options;
            if (arrayList != null && arrayList.size() >= 2 && surveyModel.questions.get(1).options != null && surveyModel.questions.get(1).options.size() != 0) {
                surveyModel.questions.get(1).setAnswer((String) surveyModel.questions.get(1).options.get(1));
                SurveyView surveyView = (SurveyView) ((WeakReference) viewReference).get();
                if (surveyView != null) {
                    surveyView.showSurveyEnded(surveyModel);
                }
            }
        }
    }

    /**
     * Stores option 1 on the first question and moves the view to the next question. If there are
     * no questions, the first question is null or it has fewer than two options, nothing happens.
     */
    public final void declineSurvey() {
        SurveyModel surveyModel = this.survey;
        ArrayList<SurveyQuestion> arrayList = surveyModel.questions;
        if (arrayList != null && !arrayList.isEmpty()) {
            SurveyQuestion surveyQuestion = surveyModel.questions.get(0);
            if (surveyQuestion != null) {
                ArrayList arrayList2 = surveyQuestion.options;
                if (arrayList2 != null && arrayList2.size() >= 2) {
                    surveyQuestion.setAnswer((String) surveyQuestion.options.get(1));
                    SurveyView surveyView = (SurveyView) ((WeakReference) viewReference).get();
                    if (surveyView != null) {
                        surveyView.showNextQuestion(surveyModel);
                    }
                }
            }
        }
    }

    /**
     * The RATE event is logged even when the answer guard fails. With fewer than two questions, or
     * an empty option list on the first question, the second question stays unanswered but the
     * event and the submit still happen; only a second question with no options returns early.
     */
    public final void rateApp() {
        SurveyModel surveyModel = this.survey;
        List list = surveyModel.questions;
        if (list != null && list.size() >= 2) {
            ArrayList arrayList = surveyModel.questions.get(0).options;
            if (arrayList != null && !arrayList.isEmpty()) {
                if (surveyModel.questions.get(1).options == null || surveyModel.questions.get(1).options.size() == 0) {
                    return;
                }
                surveyModel.questions.get(1).setAnswer((String) surveyModel.questions.get(1).options.get(0));
            }
        }
        AnnouncementStatus announcementStatus;
        // The event records the current time in seconds and the status's eventIndex, and is
        // appended to the status's event log before the view is told the survey was submitted.
        SurveyEventList surveyEventList = new SurveyEventList(SurveyEventList.EventType.RATE, TimeUtils.currentTimeSeconds(), (announcementStatus = surveyModel.status).eventIndex);
        announcementStatus.eventLog.events.add(surveyEventList);
        SurveyView surveyView = (SurveyView) ((WeakReference) viewReference).get();
        if (surveyView != null) {
            surveyView.onSurveySubmitted(surveyModel);
        }
    }
}
