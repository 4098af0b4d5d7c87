/*
 * Forwards ActionMode.Callback2 events to a ContextMenuController that holds the menu state. The
 * host's action fields are read again on every prepare and click, so changing them while the mode
 * is open is reflected the next time the menu is prepared. Dismissal runs the host's owner as a
 * callback, and the content rect comes from the host's contentRect.
 */
package app.contextmenu

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import v.d_2

class ActionModeCallback(
    val host: ContextMenuController
) : ActionMode.Callback2() {
    override fun onCreateActionMode(
        mode: ActionMode?,
        menu: Menu?
    ): Boolean {
        host.onMenuCreated(mode, menu)
        // Returning true lets the action mode start once the host has added its items.
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // Each prepare adds or removes the four items to match which host actions are currently
        // set. A null mode or menu reports no change.
        return if (mode != null && menu != null) {
            ContextMenuController.updateMenuItem(menu, 1, host.copyAction as Function0<*>?)
            ContextMenuController.updateMenuItem(menu, 2, host.pasteAction as Function0<*>?)
            ContextMenuController.updateMenuItem(menu, 3, host.cutAction as Function0<*>?)
            ContextMenuController.updateMenuItem(menu, 4, host.selectAllAction as Function0<*>?)
            true
        } else {
            false
        }
    }

    override fun onActionItemClicked(
        mode: ActionMode?,
        item: MenuItem?
    ): Boolean {
        return host.onMenuItemSelected(mode, item)
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        // The owner holds the dismiss callback
        val onDismiss = host.owner as Function0<*>?
        onDismiss?.invoke()
    }

    override fun onGetContentRect(
        mode: ActionMode?,
        view: View?,
        outRect: Rect?
    ) {
        val rect = host.contentRect as d_2?
        if (outRect != null) {
            // The d_2 fields a, b, c and d become left, top, right and bottom, each converted with
            // toInt.
            outRect.set(rect!!.a.toInt(), rect.b.toInt(), rect.c.toInt(), rect.d.toInt())
        }
    }
}
