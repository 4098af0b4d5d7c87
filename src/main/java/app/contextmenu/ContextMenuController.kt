/*
 * Keeps an owner, up to four optional actions and a content rect, and turns them into action-mode
 * menu items. onMenuCreated adds an item for each action that is set. updateMenuItem later adds or
 * removes items as actions change, and onMenuItemSelected runs the action behind a clicked item.
 * Item ids, titles and order all come from passing the option number through N_2.f, so adding and
 * removing stay keyed the same way.
 */
package app.contextmenu

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.foundation.text.N_2
import androidx.recyclerview.widget.RecyclerView
import com.symezo.frontlinemobile.insights.view.HorizontalNoDataAvailableView
import com.symezo.frontlinemobile.view.ErrorView
import kotlin.NoWhenBranchMatchedException
import v.d_2

class ContextMenuController : F0.a_2 {
    val owner: Any?
    var copyAction: Any? = null
    var cutAction: Any? = null
    var pasteAction: Any? = null
    var selectAllAction: Any? = null
    var contentRect: Any? = null

    /**
     * Starts with no actions, so no menu item appears until an action field is assigned. The
     * content rect starts as d_2.e.
     */
    constructor(owner: Any?) {
        this.owner = owner
        contentRect = d_2.e
        copyAction = null
        pasteAction = null
        cutAction = null
        selectAllAction = null
    }

    /**
     * Fills the same six fields positionally from views: the container becomes copyAction and the
     * three texts after it become paste, cut and select-all. Note that paste is assigned before
     * cut.
     */
    constructor(
        root: RelativeLayout,
        container: RelativeLayout,
        firstText: TextView,
        secondText: TextView,
        thirdText: TextView,
        fourthText: TextView
    ) {
        owner = root
        copyAction = container
        pasteAction = firstText
        cutAction = secondText
        selectAllAction = thirdText
        contentRect = fourthText
    }

    constructor(
        layout: RelativeLayout,
        list: RecyclerView,
        content: LinearLayout,
        container: RelativeLayout,
        title: TextView,
        errorView: ErrorView,
        noDataView: HorizontalNoDataAvailableView
    ) {
        owner = list
        copyAction = content
        pasteAction = container
        cutAction = title
        selectAllAction = errorView
        contentRect = noDataView
    }

    /**
     * The item must be non-null. For ids 0–3 the matching action runs if it is set, and the mode
     * then finishes and true is returned even when that action was null. Any other id returns
     * false and leaves the mode open.
     */
    fun onMenuItemSelected(
        mode: ActionMode?,
        item: MenuItem?
    ): Boolean {
        when (item!!.itemId) {
            0 -> {
                val copy = copyAction
                if (copy != null) {
                    copy as Function0<*>
                    copy()
                }
            }

            1 -> {
                val paste = pasteAction
                if (paste != null) {
                    paste as Function0<*>
                    paste()
                }
            }

            2 -> {
                val cut = cutAction
                if (cut != null) {
                    cut as Function0<*>
                    cut()
                }
            }

            3 -> {
                val selectAll = selectAllAction
                if (selectAll != null) {
                    selectAll as Function0<*>
                    selectAll()
                }
            }

            else -> {
                return false
            }
        }
        mode?.finish()
        return true
    }

    fun onMenuCreated(mode: ActionMode?, menu: Menu?) {
        if (menu == null) {
            throw IllegalArgumentException(
                "onCreateActionMode requires a non-null menu"
            )
        }
        if (mode == null) {
            throw IllegalArgumentException(
                "onCreateActionMode requires a non-null mode"
            )
        }

        // Options 1–4 are copy, paste, cut and select-all, and each is added only when its action
        // is set.
        if (copyAction != null) {
            addMenuItem(1, menu)
        }
        if (pasteAction != null) {
            addMenuItem(2, menu)
        }
        if (cutAction != null) {
            addMenuItem(3, menu)
        }
        if (selectAllAction != null) {
            addMenuItem(4, menu)
        }
    }

    companion object {
        @JvmStatic
        fun addMenuItem(option: Int, menu: Menu) {
            val itemId = N_2.f(option)
            // Both the title and the id come from N_2.f(option): results 0–3 choose copy, paste,
            // cut or select-all, and any other result throws.
            val strResId = when (N_2.f(option)) {
                0 -> android.R.string.copy
                1 -> android.R.string.paste
                2 -> android.R.string.cut
                3 -> android.R.string.selectAll
                else -> throw NoWhenBranchMatchedException()
            }
            menu.add(0, itemId, N_2.f(option), strResId)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }

        @JvmStatic
        fun updateMenuItem(menu: Menu, option: Int, action: Function0<*>?) {
            if (action != null) {
                // Add if missing
                if (menu.findItem(N_2.f(option)) == null) {
                    addMenuItem(option, menu)
                }
            } else {
                // Remove if present
                if (menu.findItem(N_2.f(option)) != null) {
                    menu.removeItem(N_2.f(option))
                }
            }
        }
    }
}
