/*
 * Supplies the key "termination" and a check that reads isEnabled from Bb.a_2.d() on each call.
 */
package app.termination

class TerminationCheck : I6.a_2.a_3 {

    private object TerminationEnabledCheck : () -> Boolean {
        override fun invoke(): Boolean = Bb.a_2.d().isEnabled
    }

    val enabledCheck: () -> Boolean = TerminationEnabledCheck
    override fun a() = enabledCheck

    override fun b(): String = "termination"
}
