/*
 * Static wrappers that each make a single call to a newer platform or library API. They create a
 * measurement deletion request builder, add visible line bounds to a cursor anchor info builder,
 * set open and close activity transitions, and set handwriting bounds offsets on a search bar;
 * doNothing is a no-op.
 */
package app.modal;

import android.adservices.measurement.DeletionRequest;
import android.view.inputmethod.CursorAnchorInfo;

import app.ui2.BasePresenterFragment;

import com.symezo.frontlinemobile.feature.settings.activity.SettingsActivity;
import com.google.android.material.search.SearchBar;

public final class TransitionCompat {

    public static void createDeletionRequestBuilder() {
        new DeletionRequest.Builder();
    }

    public static void addVisibleLineBounds(
            CursorAnchorInfo.Builder builder, float left, float top, float right, float bottom) {
        builder.addVisibleLineBounds(left, top, right, bottom);
    }

    /**
     * Uses the platform's stock fade-in and fade-out animations for the open transition.
     */
    public static void applyFadeTransition(SettingsActivity activity) {
        activity.overrideActivityTransition(
                SettingsActivity.OVERRIDE_TRANSITION_OPEN,
                android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    public static void overrideCloseTransition(
            BasePresenterFragment fragment, int enterAnim, int exitAnim) {
        fragment.overrideActivityTransition(
                BasePresenterFragment.OVERRIDE_TRANSITION_CLOSE, enterAnim, exitAnim);
    }

    public static void setHandwritingOffsets(SearchBar searchBar, float startOffset, float endOffset) {
        // Only the horizontal offsets are set: the arguments go in left, top, right, bottom order,
        // so startOffset becomes left, endOffset becomes right, and top and bottom stay zero.
        searchBar.setHandwritingBoundsOffsets(startOffset, 0F, endOffset, 0F);
    }

    public static void doNothing() {
    }
}
