/*
 * Keeps one object of type T as JSON in a file under the app's files directory and publishes each
 * parsed version through liveData. refreshFromNetwork, save and deleteAll only write the file
 * while holding the shared mutex. A FileObserver listening for MODIFY events rereads and parses
 * the file and posts the result on the main thread. startWatching must run first, so that the file
 * exists and later writes reach liveData.
 */
package com.symezo.common.util

import android.content.Context
import android.os.FileObserver
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FileBasedObjectRepository<T, U>(
    context: Context,
    private val service: FileBasedRepositoryService<U>,
    dataFileName: String,
    private val type: Type,
    private val mutex: Any

) {
    private val dataFile = File(context.filesDir, dataFileName)
    val liveData = MutableLiveData<T>()

    private var lastFetchTime: Long = 0L

    private val dataFileObserver = object : FileObserver(
        context.filesDir.absolutePath + "/" + dataFileName, MODIFY
    ) {
        override fun onEvent(event: Int, path: String?) {
            try {
                val gson = Gson()
                var element : T? = null
                if(dataFile.exists()) {
                    val text = synchronized(mutex) { dataFile.readText() }
                    // An empty file, as left by createNewFile or deleteAll, parses to null, so
                    // nothing is posted; unreadable or malformed content is ignored.
                    element = gson.fromJson(text, type)
                }

                element?.let {
                    // LiveData.value may only be set on the main thread.
                    GlobalScope.launch(Dispatchers.Main) {
                        liveData.value = it
                    }
                }
            } catch (ex: IOException) {
            } catch (ex: JsonParseException) {
            }
        }
    }

    suspend fun startWatching() {
        withContext(Dispatchers.IO) {
            synchronized(mutex) {
                dataFile.createNewFile()
                dataFileObserver.startWatching()
            }
        }
    }

    suspend fun refreshFromNetwork(thresholdInMills: Long, u: U) {
        withContext(Dispatchers.IO) {
            // With a 60000 ms threshold and a fetch at time 1000000, a call at 1050000 returns
            // without fetching, while one at 1060001 fetches.
            if (Date().time <= lastFetchTime + thresholdInMills) {
                return@withContext
            }

            val json = service.getDataAsJson(u)
            // Set only after the service returns, so a failed fetch leaves the next call free to
            // retry.
            lastFetchTime = Date().time

            synchronized(mutex) {
                dataFile.writeText(json)
            }
        }
    }

    suspend fun save(t: T) {
        withContext(Dispatchers.IO) {
            synchronized(mutex) {
                dataFile.writeText(Gson().toJson(t, type))
            }
        }
    }

    suspend fun deleteAll() {
        withContext(Dispatchers.IO) {
            synchronized(mutex) {
                dataFile.writeText("")
            }
        }
    }
}
