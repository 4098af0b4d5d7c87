/*
 * Triggers haptic feedback on the wrapped view with a fixed constant.
 */
package app.view

import android.view.View

class HapticFeedbackPerformer(val view: View) : HapticFeedbackTarget {
    override fun performHapticFeedback() {
        // Raw HapticFeedbackConstants value
        view.run { performHapticFeedback(9) }
    }
}
