/*
 * Wraps a Locale and renders it as a BCP 47 language tag.
 */
package locale

import java.util.Locale

class LocaleTag(val locale: Locale) {
    fun languageTag(): String = locale.toLanguageTag()
}
