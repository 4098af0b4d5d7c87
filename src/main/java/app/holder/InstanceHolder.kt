package app.holder

class InstanceHolder {
    companion object {
        @JvmField
        var instance: InstanceHolder? = null

        /** The process-wide instance, made on first use. */
        @JvmStatic
        fun getInstance(): InstanceHolder = instance ?: InstanceHolder().also { instance = it }

        @JvmField
        val holder = Marker()
    }

    class Marker
}
