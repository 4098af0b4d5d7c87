package core.util

/**
 * A singleton function that always returns `false`.
 */
object FalseSupplier : () -> Boolean{

    /**
     * Always returns false.
     */
    override fun invoke(): Boolean = false
}
