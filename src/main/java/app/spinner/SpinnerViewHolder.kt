/*
 * Plain RecyclerView holder that wraps one spinner cell view and keeps no state of its own.
 */
package app.spinner

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class SpinnerViewHolder(view: View) : RecyclerView.ViewHolder(view)
