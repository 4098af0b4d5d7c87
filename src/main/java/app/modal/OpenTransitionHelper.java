/*
 * Static helpers: overrideOpenTransition passes the open-transition type and the given enter and
 * exit animations to the fragment's overrideActivityTransition, and doNothing is a no-op.
 */
package app.modal;

import app.ui2.BasePresenterFragment;

public final class OpenTransitionHelper {

    public static void doNothing() {}

    public static void overrideOpenTransition(
            BasePresenterFragment fragment, int enterAnim, int exitAnim) {
        fragment.overrideActivityTransition(
                BasePresenterFragment.OVERRIDE_TRANSITION_OPEN, enterAnim, exitAnim);
    }
}
