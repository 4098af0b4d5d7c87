package app.di3

import com.symezo.frontlinemobile.FLApplication

/**
 * The module the switching providers of this package build from: it hands them the application.
 */
class AppContext(val application: FLApplication)
