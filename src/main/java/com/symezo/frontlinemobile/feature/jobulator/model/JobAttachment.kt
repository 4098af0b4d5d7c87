package com.symezo.frontlinemobile.feature.jobulator.model

/**
 * Dates stay raw strings here; nothing in this class parses them.
 */
data class JobAttachment(
    val activeFrom: String,
    val activeTo: String,
    val description: String,
    val displayName: String,
    val downloadKey: String,
    val fileExtension: String,
    val fileName: String,
    val id: Int,
    val objectKey: Int,
    val objectType: String,
    val uploadGuid: Any?
) {
    /**
     * The name the downloaded copy is stored under in the attachments cache: the display name,
     * with the file extension appended when it does not already end with it.
     */
    fun createDisplayName(): String =
        if (displayName.endsWith(".$fileExtension", ignoreCase = true)) displayName else "$displayName.$fileExtension"
}
