/*
 * Keeps one string in preferences, holding a fixed default until set.
 */
package app.welsaria

import prefs.PreferenceFactory

object WelsaRiaVersionStore {
    private var storedWelsaRiaVersion: String by PreferenceFactory.createPreference(
        "IBG-CPV-NOT-SET",
        "ib_code_push_version"
    )
}
