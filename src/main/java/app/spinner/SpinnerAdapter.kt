/*
 * Shows an array of strings as a RecyclerView list of spinner cells and reports the tapped
 * position to the DateSelectionListener.
 */
package app.spinner

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.selection.DateSelectionListener
import com.symezo.common.view.FLSimpleSpinnerListCell

internal class SpinnerAdapter(
    private val context: Context,
    private val items: Array<out String?>?,
    val listener: DateSelectionListener,
) : RecyclerView.Adapter<SpinnerViewHolder>() {

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpinnerViewHolder =
        SpinnerViewHolder(FLSimpleSpinnerListCell(this.context))

    override fun onBindViewHolder(holder: SpinnerViewHolder, position: Int) {
        val view = holder.itemView as FLSimpleSpinnerListCell
        // A null items array reports zero items, so binding runs only when items is set, and the
        // click handler keeps the position it had at bind time.
        view.titleView.setText(this.items!![position])
        view.setOnClickListener { listener.onItemSelected(position) }
    }
}
