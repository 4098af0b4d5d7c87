package app.compose

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable

object ComposeActivityUtils {

    /**
     * Sets the activity's content to [content]: an existing ComposeView gets its content replaced,
     * otherwise one is added with the view-tree owners set on the decor view (activity-compose's
     * setContent).
     */
    fun setComposeContent(activity: ComponentActivity, content: @Composable () -> Unit) {
        activity.setContent(content = content)
    }

}
