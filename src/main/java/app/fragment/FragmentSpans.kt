/*
 * Immutable record grouping a named fragment's span events under one session.
 */
package app.fragment

data class FragmentSpans(
    val name: String,
    val sessionId: String,
    val events: List<FragmentSpansEvent>,
)
