package app.holder

class InstanceHolder {
    companion object {
        @JvmField
        var instance: InstanceHolder? = null

        @JvmField
        val holder = Marker()
    }

    class Marker
}
