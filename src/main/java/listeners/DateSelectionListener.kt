package listeners

/** Told which row of a list of dates was tapped, by its position. */
interface DateSelectionListener {
    fun onDateClicked(index: Int)
}
