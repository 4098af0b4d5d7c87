/*
 * Locale key that compares, hashes and prints by the BCP 47 language tag, so locales with the same
 * tag act as one key in maps and sets.
 */
package locale

class LocaleKey(val localeTag: LocaleTag) {
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is LocaleKey) return false
        if (this === other) return true
        if (localeTag.languageTag() != other.localeTag.languageTag()) return false
        return true
    }

    override fun hashCode(): Int {
        return localeTag.languageTag().hashCode()
    }

    override fun toString(): String {
        return localeTag.languageTag()
    }
}
