/*
 * Both fields are typed Any?, so readers must cast back to whichever pairing the constructor took;
 * only the first constructor accepts nulls.
 */
package app.screens

import app.repro2.ReproStepsCaptor
import app.view.bridge.ConfigProvider
import prefs.ExecutorSharedPreferences

// Holds two references whose types depend on the constructor used
class ReproContext {
    val root: Any?
    val reproStepsCaptor: Any?

    constructor(root: ConfigProvider?, reproStepsCaptor: ExecutorSharedPreferences?) {
        this.root = root
        this.reproStepsCaptor = reproStepsCaptor
    }

    constructor(root: ScreensRoot, reproStepsCaptor: ReproStepsCaptor) {
        this.root = root
        this.reproStepsCaptor = reproStepsCaptor
    }
}
