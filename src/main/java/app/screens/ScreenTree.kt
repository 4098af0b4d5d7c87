/*
 * Registry of screens keyed by id; adding a screen whose id already exists replaces the earlier
 * one.
 */
package app.screens

class ScreenTree : ScreenRegistry {
    val children = mutableMapOf<Int, ScreenNode>()

    override fun listChildren(): List<ScreenNode> {
        // The copy is a snapshot in key insertion order.
        val values = children.values
        return values.toList()
    }

    override fun findChild(id: Int): ScreenNode? {
        return children[id]
    }

    override fun addChild(screen: BaseScreen) {
        children[screen.id] = screen
    }

    override fun removeChild(id: Int) {
        children.remove(id)
    }
}
