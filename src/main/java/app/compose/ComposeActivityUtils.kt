package app.compose

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.internal.a_2
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.M_2
import androidx.lifecycle.N_2
import viewtree.ViewTreeOwners

object ComposeActivityUtils {

    /**
     * One params instance is shared by every call that adds a new root view.
     */
    private val wrapContentParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    fun setComposeContent(activity: ComponentActivity, content: a_2) {
        val existing = activity.window.decorView
            .findViewById<ViewGroup>(android.R.id.content)
            .getChildAt(0)

        val composeView = existing as? ComposeView
        // An existing ComposeView gets its content replaced instead of a second view being added.
        if (composeView != null) {
            composeView.setParentCompositionContext(null)
            composeView.setContent(content)
        } else {
            val rootView = ComposeView(activity)
            rootView.setParentCompositionContext(null)
            rootView.setContent(content)

            val decor = activity.window.decorView
            // Owners are set on the decor view only when absent, so ones already attached are
            // kept.
            if (M_2.a(decor) == null) {
                M_2.b(decor, activity)
            }
            if (N_2.a(decor) == null) {
                N_2.b(decor, activity)
            }
            if (ViewTreeOwners.get(decor) == null) {
                ViewTreeOwners.set(decor, activity)
            }
            // Added only after the owners are in place on the decor view.
            activity.setContentView(rootView, wrapContentParams)
        }
    }

}
