package app.autofill

import android.view.View
import android.view.autofill.AutofillManager
import androidx.compose.ui.graphics.t_2

/**
 * Controller class for managing autofill for a specific view.
 *
 * @param view The target view to which autofill data is applied.
 * @param autofillStore The store that holds the autofill values.
 *
 */
internal class AutofillController(
    val view: View,
    val autofillStore: AutofillStore
): AutofillListener {
    /**
     * Construction fails with an error when the system returns no AutofillManager, so a built
     * controller always holds a non-null manager.
     */
    val autofillManager = view.context.getSystemService(AutofillManager::class.java) ?: error(
        "Autofill service could not be located."
    )
    init {
        t_2.u(view)
    }
}
