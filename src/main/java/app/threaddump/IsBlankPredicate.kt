/*
 * Wraps String.isBlank as a function object with one shared instance.
 */
package app.threaddump

class IsBlankPredicate : (String) -> Boolean {
    override fun invoke(text: String): Boolean = text.isBlank()

    companion object {
        val IS_BLANK = IsBlankPredicate()
    }
}
