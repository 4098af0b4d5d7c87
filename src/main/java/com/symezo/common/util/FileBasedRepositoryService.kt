/*
 * Supplies the raw JSON for a request to FileBasedObjectRepository's network refresh.
 */
package com.symezo.common.util

interface FileBasedRepositoryService<R> {
    suspend fun getDataAsJson(request: R): String
}
