/*
 * Accessibility delegate whose f hook forwards the view and the argument's a value to
 * onInitializeAccessibilityNodeInfo on the inherited a object, then passes the string "Button" to
 * the argument's o method.
 */
package app.ui4;

import android.view.View;

import b0.e_2;

public final class ButtonAccessibilityDelegate extends androidx.core.view.a_2 {
    /**
     * Only picks a branch in f; all three cases and the default do identical work, so every int
     * value behaves the same.
     */
    public final int type;

    public ButtonAccessibilityDelegate(int i2) {
        super();
        this.type = i2;
    }

    @Override
    public final void f(View view, e_2 accessibilityNodeInfoCompat) {
        switch (this.type) {
            case 1:
                a.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.a);
                accessibilityNodeInfoCompat.o("Button");
                return;
            case 0:
            default:
                a.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.a);
                accessibilityNodeInfoCompat.o("Button");
                return;
            case 2:
                a.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat.a);
                accessibilityNodeInfoCompat.o("Button");
                return;
        }
    }
}
