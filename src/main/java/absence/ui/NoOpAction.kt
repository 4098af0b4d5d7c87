/*
 * Empty function object; InfoDialog uses it as the default onDismiss.
 */
package absence.ui

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
