/*
 * Feeds the message repository the JSON text fetched through MessagesService.
 */
package com.symezo.common.service.jobulator

import com.symezo.common.model.jobulator.GetMessagesRequest
import com.symezo.common.util.FileBasedRepositoryService

object MessageRepositoryService : FileBasedRepositoryService<GetMessagesRequest> {
    /**
     * An I/O failure gives an empty string here instead of an exception.
     */
    override suspend fun getDataAsJson(request: GetMessagesRequest): String =
        MessagesService.getAllJobulatorMessages(request)
}
