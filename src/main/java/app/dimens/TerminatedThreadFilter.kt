/*
 * Thread test that is true only when the thread has reached TERMINATED.
 */
package app.dimens

object TerminatedThreadFilter : Function1<Thread, Boolean> {
    override fun invoke(thread: Thread): Boolean {
        return thread.state == Thread.State.TERMINATED
    }
}
