/*
 * Holds one random UUID string, created on first read and reused after that.
 */
package app.core

import java.util.UUID

object UuidProvider : SessionRepository<String> {
    val uuid by lazy(UuidSupplier())

    private class UuidSupplier : () -> String {
        override fun invoke(): String = UUID.randomUUID().toString()
    }
}
