/*
 * Pairs a duration's visible text with the text read aloud for accessibility.
 */
package app.helper

data class DisplayDate(
        @JvmField val displayString: String,
        @JvmField val accessibilityString: String
)
