/*
 * Describes a view-tree node for gesture handling. It covers state flags and alpha, a screenshot
 * future, a point hit test, and child traversal by index. buildModel produces a model for a
 * screen.
 */
package app.gesture;

import app.repro2.BaseFragment;

import android.app.Activity;

import com.instabug.library.model.i_2;

import java.util.concurrent.Future;

public interface ViewInfo {
    i_2 buildModel(Activity activity, String screenName);

    boolean isClickable2();
    boolean isScrollable();
    boolean isVisible();
    boolean isEnabled();
    boolean isSelected();
    boolean isChecked();
    boolean isFocused();
    float   getAlpha();
    boolean isCheckable();

    Future<BaseFragment> getScreenshotFuture();

    boolean containsPoint(float x, float y);
    ViewInfo childAt(int index);
    int getChildCount();
}
