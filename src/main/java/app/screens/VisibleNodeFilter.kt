/*
 * Accepts a node only if it is visible and its activation time is positive.
 */
package app.screens

object VisibleNodeFilter : Function1<ScreenNode, Boolean> {
    override fun invoke(node: ScreenNode): Boolean {
        return node.isVisible && node.activationTime() > 0
    }
}
