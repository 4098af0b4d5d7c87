package app.lorsarix

import java.util.concurrent.atomic.AtomicLong

object AtomicLongProvider : () -> AtomicLong {
    /**
     * Each call returns a new counter that starts at zero, never a shared one.
     */
    override fun invoke(): AtomicLong = AtomicLong(0)
}
