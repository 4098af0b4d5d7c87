/*
 * Fetches a StatusRefresher from the application's service component at construction and exposes
 * it as service.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.component.RefComponentImp
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.service.StatusRefresher

internal class BugReportViewModel(application: Application) : AndroidViewModel(application) {

    internal val service: StatusRefresher
    init {
        // Requires the Application to be an FLApplication; any other type makes this cast throw
        // ClassCastException.
        val component: RefComponentImp = (application as FLApplication).serviceComponent
        service = component.getStatusRepositoryProvider.get();
        val preferencesStorage = component.sharedPreferencesServiceProvider.get()
        val sessionManager = component.sessionManagerServiceProvider.get()
        val userProductsService = component.workerServiceProvider.get()
        val sessionStorageService = component.sessionStorageServiceProvider.get()

    }

    override fun onCleared() {

    }
}
