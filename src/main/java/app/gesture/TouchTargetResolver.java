/*
 * Resolves the target at point x, y under a root view.
 */
package app.gesture;

import android.view.View;

import kotlin.Pair;

public interface TouchTargetResolver {
    Pair findTarget(View rootVirtualAccessSpec, float x, float y, String screenName);
}
