package app.flow

/**
 * Represents an app flow attribute object with a name, key and value.
 *
 * @property name the name of the attribute
 * @property key the key of the attribute
 * @property value the value of the attribute
 */
data class AppFlowAttribute(
        val name: String?,
        val key: String?,
        val value: String?
)
