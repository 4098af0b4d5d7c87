package home.adapter

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import app.welsaria.ImageTintHelper
import app.screenshot.FeatureFlags
import com.instabug.chat.annotation.AnnotationLayout

/**
 * For type 0, owner is a WidgetOrderAdapter and target a WidgetViewHolder; for other types, an
 * AnnotationLayout and an ImageView.
 */
internal class DragTouchListener(val type: Int, val owner:Any, val target: Any) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        val adapter = owner
        val holder = target
        when (type) {
            0 -> {
                adapter as WidgetOrderAdapter
                holder as WidgetViewHolder
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    adapter.dragListener.startDrag(holder)
                }
                // Returning false leaves the touch unconsumed, so other handlers still receive it.
                return false
            }

            else -> {
                adapter as AnnotationLayout
                holder as ImageView

                // The tint switches to the primary color on press and changes again on release;
                // every branch returns false.
                return when (event.getAction()) {
                    MotionEvent.ACTION_DOWN -> {
                        ImageTintHelper.setTint(
                            holder,
                            FeatureFlags.getPrimaryColor()
                        )
                        false
                    }
                    MotionEvent.ACTION_UP -> {
                        ImageTintHelper.setTint(
                            holder,
                            adapter.c
                        )
                        false
                    }
                    else -> false
                }
            }
        }
    }
}
