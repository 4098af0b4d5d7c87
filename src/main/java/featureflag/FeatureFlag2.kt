/*
 * Serializable pair of a key and an optional value with value-based equality: two flags are equal
 * when both key and value match, and two null values count as equal.
 */
package featureflag

import java.io.Serializable

class FeatureFlag2(
    val key: String,
    val value: String?
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeatureFlag2) return false

        if (key != other.key) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        // A null value hashes as 0, in line with equals treating two null values as equal.
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "IBGFeatureFlag(key=$key, value=$value)"
    }
}
