/*
 * Mutable holder for one reproduction step's title, screenshot URI and screen name. The preview
 * fragment builds it from its arguments.
 */
package app.bugreport.preview

internal class ReproStep {
    var title: String? = null
    var screenshotUri: String? = null
    var screenName: String? = null
    constructor()
    constructor(title: String, screenShotUri: String, screenName: String) {
        this.title = title
        screenshotUri = screenShotUri
        this.screenName = screenName
    }
}
