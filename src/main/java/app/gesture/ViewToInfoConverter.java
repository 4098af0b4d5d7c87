/*
 * Shares one Converter that casts its input to View and wraps it, along with the converter itself,
 * in a ViewGestureTarget.
 */
package app.gesture;

import android.view.View;

public final class ViewToInfoConverter {

    /**
     * Converts a view into a ViewGestureTarget.
     */
    public static final Converter converter = new Converter() {
        @Override
        public ViewGestureTarget convert(Object source) {
            View view = (View) source;
            return new ViewGestureTarget(view, this);
        }
    };

}
