package app.util

/** The screens name the app's light/dark theme choice ThemeMode; it is FLTheme. */
typealias ThemeMode = com.symezo.common.util.FLTheme
