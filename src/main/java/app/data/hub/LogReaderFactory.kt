/*
 * Opens a file as a buffered UTF-8 reader. Closing the reader is left to the caller, as useLines
 * in LogFileHandler does.
 */
package app.data.hub

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import kotlin.text.Charsets

internal val LogReaderFactory: (File) -> BufferedReader =
    { fileToRead -> 
        InputStreamReader(fileToRead.inputStream(), Charsets.UTF_8).buffered() 
    }
