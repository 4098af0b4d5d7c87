/*
 * Function object that returns the application context from AppContextHolder on each call.
 */
package app.di5

import android.content.Context
import app.core.AppContextHolder

internal object ApplicationContextProvider : () -> Context {
    override fun invoke(): Context = AppContextHolder.getApplicationContext()
}
