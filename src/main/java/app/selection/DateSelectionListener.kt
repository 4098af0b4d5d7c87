package app.selection

/**
 * Told which row of a picker list was chosen (SpinnerItemClickListener calls it with the row's position).
 */
interface DateSelectionListener {
    fun onItemSelected(position: Int)
}
