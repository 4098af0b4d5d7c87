/*
 * Keeps a JSON list cached in a private app file and mirrors it into LiveData. A network refresh
 * or a local save rewrites the file, and the file observer then reads it back and publishes the
 * parsed list, so both paths reach observers the same way. Every file access takes the shared
 * mutex. startWatching should run before writes are expected to reach liveData.
 */
package com.symezo.common.util

import android.content.Context
import android.os.FileObserver
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FileBasedListRepository<T, U>(
    context: Context,
    private val service: FileBasedRepositoryService<U>,
    dataFileName: String,
    private val type: Type,
    private val mutex: Any
) {

    private val dataFile = File(context.filesDir, dataFileName)
    val liveData = MutableLiveData<List<T>>()
    private var lastFetchTime = 0L

    private val dataFileObserver: FileObserver =
        object : FileObserver(context.filesDir.absolutePath + "/" + dataFileName, MODIFY) {
            // Runs on the observer's own thread for each MODIFY; a missing file publishes an empty
            // list.
            override fun onEvent(event: Int, path: String?) {
                try {
                    val fromJson = synchronized(mutex) {
                        if (dataFile.exists()) {
                            Gson().fromJson<ArrayList<T>>(dataFile.readText(), type)
                        } else {
                            null
                        }
                    } ?: ArrayList()
                    // LiveData.value may only be set on the main thread.
                    GlobalScope.launch(Dispatchers.Main) {
                        liveData.value = fromJson
                    }
                } catch (ioe: IOException) {
                    // fail silently
                }
            }
        }

    suspend fun startWatching() {
        withContext(Dispatchers.IO) {
            synchronized(mutex) {
                // Creates the file if absent so there is a path to watch; an existing file is left
                // unchanged.
                dataFile.createNewFile()
                dataFileObserver.startWatching()
            }
        }
    }

    suspend fun refreshFromNetwork(thresholdInMills: Long, postDataObject: U) {
        withContext(Dispatchers.IO) {
            // With a threshold of 60000 and a last fetch at time t, a call fetches again only
            // after t + 60000; the first call fetches because lastFetchTime starts at zero.
            if (Date().time > lastFetchTime + thresholdInMills) {
                val result = service.getDataAsJson(postDataObject)
                // Set only after the service returns, so a call that throws leaves the next call
                // free to fetch.
                lastFetchTime = Date().time
                synchronized(mutex) {
                    dataFile.writeText(result)
                }
            }
        }
    }

    suspend fun save(item: T) {
        withContext(Dispatchers.IO) {
            // The read, append and write share one lock so concurrent saves cannot drop each
            // other's items.
            synchronized(mutex) {
                val json = Gson()
                val list = if (dataFile.exists()) {
                    json.fromJson<ArrayList<T>>(dataFile.readText(), type)
                } else {
                    null
                } ?: ArrayList()
                list.add(item)
                val result = json.toJson(list, type)

                dataFile.writeText(result)
            }
        }
    }

    suspend fun deleteAll() {
        withContext(Dispatchers.IO) {
            synchronized(mutex) {
                // Clear file contents but don't delete the file
                dataFile.writeText("")
            }
        }
    }
}
