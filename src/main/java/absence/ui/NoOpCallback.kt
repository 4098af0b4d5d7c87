/*
 * Empty function object; InfoDialog uses it as the default onConfirm.
 */
package absence.ui

object NoOpCallback: () -> Unit {
    override fun invoke() {  }
}
