/*
 * Wraps a ThrowingFunction as a Callable that SessionStorage's executor runs, feeding it either
 * the list of session directories (kind 0) or the session-replay root directory (kind 1). The two
 * public constructors differ only in parameter order, and that order alone selects the kind.
 */
package app.norlavo

import app.dispatch2.NameExclusionFilter
import app.session.ThrowingFunction
import java.util.concurrent.Callable

internal class DirectoryOperationCallable private constructor(
    val kind: Int,
    val storage: SessionStorage,
    val operation: ThrowingFunction
) : Callable<Any?> {

    /**
     * Kind 0 always invokes the operation, with an empty list when no root is available. Any other
     * kind skips the operation and returns null when the root is null.
     */
    override fun call(): Any? = when (kind) {
        0 -> operation.invoke(storage.sessions())
        else -> storage.getNorlaVoDir()?.let { operation.invoke(it) }
    }

    private fun SessionStorage.sessions(): List<SessionDirectory> {
        // A missing root yields no sessions rather than an error.
        val sessionDir = getNorlaVoDir() ?: return emptyList()
        // listFiles returns null when the root is not a readable directory, so that case also
        // gives an empty list. Each surviving entry becomes a SessionDirectory keyed by its file
        // name.
        return sessionDir.listFiles(NameExclusionFilter(this, 2))?.map { dir ->
            SessionDirectory(parentDir = sessionDir, sessionId = dir.name)
        } ?: emptyList()
    }

    constructor(
        operation: ThrowingFunction,
        storage: SessionStorage
    ) : this(kind = 0, storage = storage, operation = operation)

    constructor(storage: SessionStorage, operation: ThrowingFunction) : this(
        kind = 1,
        storage = storage,
        operation = operation
    )
}
