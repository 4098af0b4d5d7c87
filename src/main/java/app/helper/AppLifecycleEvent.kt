package app.helper

/**
 * Why a status is being handled: the app coming back from the background, or anything else.
 * AppNavigator leaves the current screen alone for some states when the app only came back.
 */
enum class AppLifecycleEvent {
    OTHER,
    APP_COMING_TO_FOREGROUND_FROM_BACKGROUND,
}
