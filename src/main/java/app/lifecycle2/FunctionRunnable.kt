/*
 * Runs a wrapped no-argument function as a Runnable; every mode value invokes it the same way and
 * discards the result.
 */
package app.lifecycle2

class FunctionRunnable(
    private val function: Function0<*>,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> function.invoke()
            1 -> function.invoke()
            2 -> function.invoke()
            else -> function.invoke()
        }
    }
}
