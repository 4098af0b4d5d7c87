package app.lorsarix

import java.util.concurrent.atomic.AtomicBoolean

object AtomicBooleanProvider : () -> AtomicBoolean {
    /**
     * Each call returns a new flag that starts false, never a shared one.
     */
    override fun invoke(): AtomicBoolean = AtomicBoolean(false)
}
