/*
 * Holds two lazily built objects and subscribes itself to the SimpleHolder singleton on
 * construction. contextLazy yields a StepsStore over the application, or null while no application
 * context is set; storeLazy yields a new AbsenceReasonComparators.
 */
package app.screens

import android.app.Application
import app.core.AppContextHolder
import app.preferences.PreferenceFactory
import app.singleton.SimpleHolder
import com.symezo.frontlinemobile.feature.timesheets.activity.CompositeCallback

class UserStepsHolder {
    val contextLazy: Lazy<Any?> = lazy(ApplicationProvider)
    val storeLazy: Lazy<Any?> = lazy(StoreFactory)

    init {
        SimpleHolder.getInstance().subscribeTo(CompositeCallback(this, 14))
    }

    object ApplicationProvider : Function0<Any?> {
        override fun invoke(): Any? {
            val context = AppContextHolder.getApplicationContext()
            return if (context != null) {
                // The cast throws if the stored context is not an Application.
                val app = context as Application
                PreferenceFactory.userStepsHolder
                StepsStore(app)
            } else {
                null
            }
        }
    }

    object StoreFactory : Function0<Any?> {
        override fun invoke(): Any {
            return AbsenceReasonComparators()
        }
    }
}
