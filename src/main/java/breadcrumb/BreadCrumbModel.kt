/*
 * A breadcrumb entry keeps its id as key and equals another entry only when both the key and the
 * display text match.
 */
package breadcrumb

class BreadCrumbModel(id:String, val displayText:String) {
    val key: Any = id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BreadCrumbModel) return false
        if (key != other.key) return false
        if (displayText != other.displayText) return false

        return true
    }

    /**
     * Built from the same two fields as equals, so equal entries hash alike.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + displayText.hashCode()
        return result
    }

    override fun toString(): String {
        return "BreadCrumbModel(id=$key, displayText=$displayText)"
    }
}
