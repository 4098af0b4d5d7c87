/*
 * Does nothing to the given StringBuilder and returns Unit.
 */
package app.dimens

object EmptyStringBuilderAction : Function1<StringBuilder, Unit> {
    override fun invoke(sb: StringBuilder) {
    }
}
