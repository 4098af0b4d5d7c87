/*
 * Keeps one FileBasedObjectRepository for Messages, which is created on the first getInstance call
 * and reused afterwards, and is backed by a fixed file name and MessageRepositoryService.
 */
package com.symezo.common.service.jobulator

import android.content.Context
import com.symezo.common.model.jobulator.GetMessagesRequest
import com.symezo.common.model.jobulator.Messages
import com.symezo.common.util.FileBasedObjectRepository
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Holds the single file-based repository for jobulator messages.
 */
object MessageRepository {

    private const val messageFileName = "messages"

    /**
     * This same object also serves as the mutex handed to the repository.
     */
    private val TYPE: Type = object : TypeToken<Messages>() {}.type

    // Simplify by using type as the mutex.
    private val MUTEX = TYPE

    @Volatile
    private var instance: FileBasedObjectRepository<Messages, GetMessagesRequest>? = null

    /**
     * The null check and assignment run inside synchronized, so racing first calls build only one
     * instance, and contexts passed on later calls are ignored.
     */
    fun getInstance(context: Context): FileBasedObjectRepository<Messages, GetMessagesRequest> =
        synchronized(this) {
            instance
                ?: FileBasedObjectRepository(
                    context = context,
                    service = MessageRepositoryService,
                    fileName = messageFileName,
                    type = TYPE,
                    mutex = MUTEX
                ).also {
                    instance = it
                }
        }
}
