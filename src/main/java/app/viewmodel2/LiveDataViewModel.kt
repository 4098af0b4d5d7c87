/*
 * Holds one observable, untyped value that lives as long as the view model.
 */
package app.viewmodel2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class LiveDataViewModel(application: Application) : AndroidViewModel(application) {
    val data = MutableLiveData<Any?>()
}
