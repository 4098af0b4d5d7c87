/*
 * Function object that wraps a thread-dump segment in a ThreadBlock, with one shared instance.
 */
package app.threaddump

internal class ThreadBlockFactory : (String) -> ThreadBlock {
    override fun invoke(threadSegment: String): ThreadBlock = ThreadBlock(threadSegment)

    companion object {
        val FACTORY = ThreadBlockFactory()
    }
}
