package com.symezo.frontlinemobile.feature.reviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;

import com.symezo.common.util.FLViewUtils;
import com.symezo.frontlinemobile.R;

/**
 * A dialog asking the user to rate the app and then optionally write a review.
 *
 */
public class ReviewDialogFragment extends DialogFragment
{
    public static final String TAG = "ReviewDialogFragment";

    // Emoji representation of a user's rating to the app.
    private ImageView happyFace;
    private ImageView mehFace;
    private ImageView sadFace;

    // The space above the emoji.
    private View spaceAboveFaces;

    // The TextView to show the dialog's title.
    private TextView reviewDialogTitle;

    // The TextView to show the dialog's message.
    private TextView reviewDialogMessage;

    // The button that declines the review request.
    private View declineButton;

    /**
     * The button that declines writing a review. It only gets a click listener once a face has
     * been chosen.
     */
    private TextView notNowButton;

    // The button that confirms writing a review.
    private TextView writeReviewButton;

    // The dialog's listener.
    private ReviewDialogFragment.Listener listener;

    // Determines whether or not a face has been selected.
    private boolean faceSelected = false;

    // The parent layout.
    private ConstraintLayout mainLayout;

    // The theme defined for the given context.
    private Resources.Theme theme;

    /**
     * Captures the theme used later to load the selected face drawables. A host context
     * implementing Listener takes priority over a parent fragment.
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        theme = context.getTheme();

        if(context instanceof ReviewDialogFragment.Listener)
        {
            listener = (ReviewDialogFragment.Listener)context;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Falls back to the parent fragment only when the host context is not a Listener. With
        // neither, every listener callback below is skipped.
        if(listener == null)
        {
            Fragment parentFragment = getParentFragment();

            if(parentFragment instanceof ReviewDialogFragment.Listener)
            {
                listener = (ReviewDialogFragment.Listener) parentFragment;
            }
        }

        Activity activity = getActivity();

        // Without an activity there is nothing to inflate with, so no dialog is built.
        if (activity != null)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            // The layout must contain every id looked up below. A missing one fails at the first
            // setOnClickListener call.
            mainLayout = (ConstraintLayout) activity.getLayoutInflater().inflate(
                    R.layout.dialog_review, null);
            reviewDialogTitle = mainLayout.findViewById(R.id.review_dialog_title);
            reviewDialogMessage = mainLayout.findViewById(R.id.review_dialog_message);
            sadFace = mainLayout.findViewById(R.id.review_dialog_sad_face);
            mehFace = mainLayout.findViewById(R.id.review_dialog_meh_face);
            happyFace = mainLayout.findViewById(R.id.review_dialog_happy_face);
            sadFace.setOnClickListener(sadFaceClickListener);
            mehFace.setOnClickListener(mehFaceClickListener);
            happyFace.setOnClickListener(happyFaceClickListener);
            spaceAboveFaces = mainLayout.findViewById(R.id.review_dialog_space_above_faces);
            // Only the decline button is live at first. Not now and write review get their
            // listeners in rearrangeScreen, so they ignore taps until a face is chosen.
            declineButton = mainLayout.findViewById(R.id.review_dialog_decline_button);
            declineButton.setOnClickListener(declineClickListener);
            notNowButton = mainLayout.findViewById(R.id.review_dialog_not_now_button);
            writeReviewButton = mainLayout.findViewById(R.id.review_dialog_write_button);

            builder.setView(mainLayout);
            // Neither back-press cancel nor outside-touch cancel is allowed, so the dialog closes
            // only through its buttons. The back key is handled by onKeyListener instead.
            builder.setCancelable(false);

            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(onKeyListener);

            return dialog;
        }
        else
        {
            return null;
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        final Dialog dialog = getDialog();

        if (dialog != null)
        {
            final Window window = dialog.getWindow();

            if (window != null)
            {
                // Fixed width of 300 dp. Height follows the content, which changes when the layout
                // is rearranged.
                final int width = FLViewUtils.INSTANCE.dpToPx(300);
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    private void rearrangeScreenFor(final int faceId)
    {
        rearrangeScreen(faceId);
    }

    /* --- EMOJI METHODS --- */

    private void onFaceSelected(final View face)
    {
        // A pulse: scale up to 1.2 over 125 ms, then back to 1.0 over 125 ms. afterFaceHighlighted
        // runs only when the second set ends, about 250 ms after the tap.
        final ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(face, "scaleX", 1.2F);

        final ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(face, "scaleY", 1.2F);

        final AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);
                face.clearAnimation();

                final ObjectAnimator scaleXAnimation2 = ObjectAnimator.ofFloat(face, "scaleX", 1.0F);

                final ObjectAnimator scaleYAnimation2 = ObjectAnimator.ofFloat(face, "scaleY", 1.0F);

                final AnimatorSet set2 = new AnimatorSet();
                set2.addListener(new AnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        super.onAnimationEnd(animation);
                        face.clearAnimation();

                        afterFaceHighlighted(face.getId());
                    }
                });
                set2.setDuration(125);
                set2.playTogether(scaleXAnimation2, scaleYAnimation2);
                set2.start();
            }
        });
        set.setDuration(125);
        set.playTogether(scaleXAnimation, scaleYAnimation);
        set.start();
    }

    private void afterFaceHighlighted(final int selectedFaceId)
    {
        // Set first so later face taps are ignored and the back key reports a declined review
        // instead of a declined rating.
        faceSelected = true;

        reviewDialogTitle.animate().alpha(0f).setDuration(250).start();

        // Every face except the selected one fades over 250 ms and then becomes GONE.
        // writeReviewClickListener depends on only the chosen face staying VISIBLE.
        if(R.id.review_dialog_sad_face != selectedFaceId)
        {
            sadFace.animate().alpha(0f).setDuration(250).setListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    super.onAnimationEnd(animation);
                    sadFace.clearAnimation();
                    sadFace.setVisibility(View.GONE);
                }
            });
        }

        if(R.id.review_dialog_meh_face != selectedFaceId)
        {
            mehFace.animate().alpha(0f).setDuration(250).setListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    super.onAnimationEnd(animation);
                    mehFace.clearAnimation();
                    mehFace.setVisibility(View.GONE);
                }
            });
        }

        if(R.id.review_dialog_happy_face != selectedFaceId)
        {
            happyFace.animate().alpha(0f).setDuration(250).setListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    super.onAnimationEnd(animation);
                    happyFace.clearAnimation();
                    happyFace.setVisibility(View.GONE);
                }
            });
        }

        // The decline button only fades and stays in the layout. The end of its fade is what
        // triggers the rearrangement.
        declineButton.animate().alpha(0f).setDuration(250).setListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);
                declineButton.clearAnimation();
                rearrangeScreenFor(selectedFaceId);
            }
        });
    }

    /**
     * Swaps the rating layout for the review prompt. Only the happy face gets the positive texts;
     * sad and meh share the negative ones.
     */
    private void rearrangeScreen(final int selectedFaceId)
    {
        reviewDialogTitle.setText(R.id.review_dialog_happy_face == selectedFaceId ?
                R.string.review_dialog_title_positive : R.string.review_dialog_title_negative);
        reviewDialogMessage.setText(R.id.review_dialog_happy_face == selectedFaceId ?
                R.string.review_dialog_message_positive : R.string.review_dialog_message_negative);

        // Disables the decline button.
        declineButton.setOnClickListener(null);

        // These two buttons become active only from here on.
        notNowButton.setOnClickListener(notNowClickListener);
        writeReviewButton.setOnClickListener(writeReviewClickListener);

        // Animates the space above the faces to show the Title.
        final ViewGroup.LayoutParams spaceLayoutParams = spaceAboveFaces.getLayoutParams();
        // The height is changed before beginDelayedTransition but before the next layout pass, so
        // ChangeBounds animates it together with the constraint changes.
        spaceLayoutParams.height = FLViewUtils.INSTANCE.dpToPx(12);
        spaceAboveFaces.setLayoutParams(spaceLayoutParams);

        // Runs over 500 ms. When it ends, fadeIn brings the title, message and buttons back to
        // full opacity.
        ChangeBounds changeBounds = new ChangeBounds();
        changeBounds.setDuration(500);
        changeBounds.addListener(new TransitionListenerAdapter()
        {
            @Override
            public void onTransitionEnd(Transition transition)
            {
                super.onTransitionEnd(transition);
                fadeIn();
            }
        });
        // Must run before applyTo, or the new constraints take effect without animation.
        TransitionManager.beginDelayedTransition(mainLayout, changeBounds);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mainLayout);

        // Old links are cleared first so the connections below do not combine with the ones from
        // the initial layout.
        constraintSet.clear(R.id.review_dialog_title, ConstraintSet.TOP);
        constraintSet.clear(R.id.review_dialog_message, ConstraintSet.RIGHT);
        constraintSet.clear(R.id.review_dialog_message, ConstraintSet.BOTTOM);
        constraintSet.clear(R.id.review_dialog_space_above_faces, ConstraintSet.TOP);
        constraintSet.clear(R.id.review_dialog_space_above_faces, ConstraintSet.BOTTOM);
        constraintSet.clear(R.id.review_dialog_sad_face, ConstraintSet.TOP);
        constraintSet.clear(R.id.review_dialog_sad_face, ConstraintSet.LEFT);
        constraintSet.clear(R.id.review_dialog_sad_face, ConstraintSet.RIGHT);
        constraintSet.clear(R.id.review_dialog_meh_face, ConstraintSet.TOP);
        constraintSet.clear(R.id.review_dialog_meh_face, ConstraintSet.LEFT);
        constraintSet.clear(R.id.review_dialog_meh_face, ConstraintSet.RIGHT);
        constraintSet.clear(R.id.review_dialog_happy_face, ConstraintSet.TOP);
        constraintSet.clear(R.id.review_dialog_happy_face, ConstraintSet.LEFT);
        constraintSet.clear(R.id.review_dialog_happy_face, ConstraintSet.RIGHT);
        constraintSet.clear(R.id.review_dialog_space_below_faces, ConstraintSet.TOP);
        constraintSet.clear(R.id.review_dialog_decline_button, ConstraintSet.TOP);
        constraintSet.clear(R.id.review_dialog_decline_button, ConstraintSet.BOTTOM);
        constraintSet.clear(R.id.review_dialog_decline_button, ConstraintSet.LEFT);
        constraintSet.clear(R.id.review_dialog_decline_button, ConstraintSet.RIGHT);
        constraintSet.clear(R.id.review_dialog_not_now_button, ConstraintSet.RIGHT);
        constraintSet.clear(R.id.review_dialog_not_now_button, ConstraintSet.BOTTOM);
        constraintSet.clear(R.id.review_dialog_write_button, ConstraintSet.RIGHT);
        constraintSet.clear(R.id.review_dialog_write_button, ConstraintSet.BOTTOM);

        // The selected face moves to the top, centred horizontally.
        constraintSet.connect(selectedFaceId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.connect(selectedFaceId, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        constraintSet.connect(selectedFaceId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);

        // Unselected faces are anchored only to the parent, so nothing else is chained through
        // them.
        if(R.id.review_dialog_sad_face != selectedFaceId)
        {
            constraintSet.connect(R.id.review_dialog_sad_face, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.review_dialog_sad_face, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        }

        if(R.id.review_dialog_meh_face != selectedFaceId)
        {
            constraintSet.connect(R.id.review_dialog_meh_face, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.review_dialog_meh_face, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        }

        if(R.id.review_dialog_happy_face != selectedFaceId)
        {
            constraintSet.connect(R.id.review_dialog_happy_face, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.review_dialog_happy_face, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        }

        // The transparent decline button is parked at the bottom left, outside the chain.
        constraintSet.connect(R.id.review_dialog_decline_button, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        constraintSet.connect(R.id.review_dialog_decline_button, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);

        // The vertical order becomes: selected face, 12 dp space, title, message, lower space,
        // then the two buttons on one row.
        constraintSet.connect(R.id.review_dialog_space_above_faces, ConstraintSet.TOP, selectedFaceId, ConstraintSet.BOTTOM);
        constraintSet.connect(R.id.review_dialog_space_above_faces, ConstraintSet.BOTTOM, R.id.review_dialog_title, ConstraintSet.TOP);

        constraintSet.connect(R.id.review_dialog_title, ConstraintSet.TOP, R.id.review_dialog_space_above_faces, ConstraintSet.BOTTOM);
        constraintSet.connect(R.id.review_dialog_message, ConstraintSet.TOP, R.id.review_dialog_title, ConstraintSet.BOTTOM);
        constraintSet.connect(R.id.review_dialog_message, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        constraintSet.connect(R.id.review_dialog_message, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        constraintSet.connect(R.id.review_dialog_space_below_faces, ConstraintSet.TOP, R.id.review_dialog_message, ConstraintSet.BOTTOM);

        // Guidelines sit at one third and two thirds of the width, e.g. 100 dp and 200 dp of a 300
        // dp wide layout. Not now fills the middle third, and write review spans from two thirds
        // to the right edge.
        constraintSet.create(R.id.one_third, ConstraintSet.VERTICAL_GUIDELINE);
        constraintSet.create(R.id.two_thirds, ConstraintSet.VERTICAL_GUIDELINE);
        constraintSet.setGuidelinePercent(R.id.one_third, 1f / 3f);
        constraintSet.setGuidelinePercent(R.id.two_thirds, 2f / 3f);

        constraintSet.connect(R.id.review_dialog_not_now_button, ConstraintSet.TOP,  R.id.review_dialog_space_below_faces, ConstraintSet.BOTTOM);
        constraintSet.connect(R.id.review_dialog_not_now_button, ConstraintSet.LEFT, R.id.one_third, ConstraintSet.RIGHT);
        constraintSet.connect(R.id.review_dialog_not_now_button, ConstraintSet.RIGHT, R.id.two_thirds, ConstraintSet.LEFT);
        constraintSet.connect(R.id.review_dialog_not_now_button, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

        constraintSet.connect(R.id.review_dialog_write_button, ConstraintSet.TOP,  R.id.review_dialog_space_below_faces, ConstraintSet.BOTTOM);
        constraintSet.connect(R.id.review_dialog_write_button, ConstraintSet.LEFT, R.id.two_thirds, ConstraintSet.RIGHT);
        constraintSet.connect(R.id.review_dialog_write_button, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        constraintSet.connect(R.id.review_dialog_write_button, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

        constraintSet.applyTo(mainLayout);
    }

    /**
     * The title faded out in afterFaceHighlighted returns here with its new text.
     */
    private void fadeIn()
    {
        reviewDialogTitle.animate().alpha(1f).setDuration(250).start();
        reviewDialogMessage.animate().alpha(1f).setDuration(250).start();
        notNowButton.animate().alpha(1f).setDuration(250).start();
        writeReviewButton.animate().alpha(1f).setDuration(250).start();
    }

    /**
     * The component listening for user choice as to how they rate the app.
     */
    public interface Listener
    {
        /**
         * A callback method triggered when the user clicks the sad face.
         */
        void onNegativeRating();

        /**
         * A callback method triggered when the user clicks the meh face.
         */
        void onNeutralRating();

        /**
         * A callback method triggered when the user clicks the happy face.
         */
        void onPositiveRating();

        /**
         * A callback method triggered when the user declines to rate.
         */
        void onRatingDeclined();

        /**
         * A callback method triggered when the user chooses to write a review after the sad face.
         */
        void onWriteNegativeReview();

        /**
         * A callback method triggered when the user chooses to write a review after the meh face.
         */
        void onWriteNeutralReview();

        /**
         * A callback method triggered when the user chooses to write a review after the happy face.
         */
        void onWritePositiveReview();

        /**
         * A callback method triggered when the user declines to write a review.
         */
        void onWriteReviewDeclined();
    }

    /**
     * Ignored once a face is selected. The listener hears the rating immediately, before the pulse
     * runs; the write or not-now choice arrives later as a separate callback. If the selected
     * drawable cannot be loaded, the plain face stays.
     */
    private View.OnClickListener sadFaceClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if(!faceSelected)
            {
                Drawable sadDrawable = ResourcesCompat.getDrawable(getResources(),
                        R.drawable.face_sad_selected, theme);

                if(sadDrawable != null)
                {
                    sadFace.setImageDrawable(sadDrawable);
                }

                onFaceSelected(v);

                if(listener != null)
                {
                    listener.onNegativeRating();
                }
            }
        }
    };

    /**
     * Same flow as the sad face, reporting a neutral rating.
     */
    private View.OnClickListener mehFaceClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if(!faceSelected)
            {
                Drawable mehDrawable = ResourcesCompat.getDrawable(getResources(),
                        R.drawable.face_meh_selected, theme);

                if(mehDrawable != null)
                {
                    mehFace.setImageDrawable(mehDrawable);
                }

                onFaceSelected(v);

                if(listener != null)
                {
                    listener.onNeutralRating();
                }
            }
        }
    };

    /**
     * Same flow as the sad face, reporting a positive rating.
     */
    private View.OnClickListener happyFaceClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if(!faceSelected)
            {
                Drawable happyDrawable = ResourcesCompat.getDrawable(getResources(),
                        R.drawable.face_happy_selected, theme);

                if(happyDrawable != null)
                {
                    happyFace.setImageDrawable(happyDrawable);
                }

                onFaceSelected(v);

                if(listener != null)
                {
                    listener.onPositiveRating();
                }
            }
        }
    };

    /* --- WRITE REVIEW METHODS --- */

    private View.OnClickListener notNowClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if(listener != null)
            {
                listener.onWriteReviewDeclined();
            }

            dismiss();
        }
    };

    private View.OnClickListener writeReviewClickListener = new View.OnClickListener()
    {
        // Happy is checked before sad. Meh is the fallback whenever neither is visible, so any
        // other state reports a neutral review.
        @Override
        public void onClick(View v)
        {
            // Only the selected face is still visible at this point.
            if(happyFace.getVisibility() == View.VISIBLE)
            {
                if(listener != null)
                {
                    listener.onWritePositiveReview();
                }
            }
            else if(sadFace.getVisibility() == View.VISIBLE)
            {
                if(listener != null)
                {
                    listener.onWriteNegativeReview();
                }
            }
            else
            {
                if(listener != null)
                {
                    listener.onWriteNeutralReview();
                }
            }

            dismiss();
        }
    };

    /* --- OTHER METHODS --- */

    private View.OnClickListener declineClickListener = new View.OnClickListener()
    {
        // Reachable only before a face is chosen, because rearrangeScreen removes this listener.
        @Override
        public void onClick(View v)
        {
            if(listener != null)
            {
                listener.onRatingDeclined();
            }

            dismiss();
        }
    };

    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener()
    {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
        {
            // Only the key release is consumed; the press returns false. With no listener, back is
            // not consumed, and because the dialog is not cancelable it stays open.
            if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP) && listener != null)
            {
                // Reports which step was declined. This handler does not dismiss the dialog.
                if(faceSelected)
                {
                    listener.onWriteReviewDeclined();
                }
                else
                {
                    listener.onRatingDeclined();
                }

                return true;
            }
            else
            {
                return false;
            }
        }
    };
}
