/*
 * Exposes one shared LocaleSupport instance as a static JVM field.
 */
package locale

class LocaleSingletons {
    companion object {
        @JvmField
        val INSTANCE = LocaleSupport()
    }

}
