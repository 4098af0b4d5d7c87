/*
 * Room converters that store Joda LocalDate, LocalDateTime and LocalTime as epoch milliseconds,
 * read in the default time zone both ways; null columns read back as null.
 */
package com.symezo.common.util

import androidx.room.TypeConverter
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

class JobulatorRoomTypeConverters {
    @TypeConverter
    fun localDateFromTimeStamp(value: Long?): LocalDate? = value?.let { LocalDate(it) }

    @TypeConverter
    fun localDateToTimestamp(date: LocalDate): Long? = date.toDate().time

    @TypeConverter
    fun localDateTimeFromTimeStamp(value: Long?): LocalDateTime? = value?.let { LocalDateTime(it) }

    @TypeConverter
    fun localDateTimeToTimestamp(date: LocalDateTime): Long? = date.toDate().time

    @TypeConverter
    fun localTimeFromTimeStamp(value: Long?): LocalTime? = value?.let { LocalTime(it) }

    /**
     * A time is stored on today's date, so the millis vary with the day written, and reading back
     * keeps only the time of day.
     */
    @TypeConverter
    fun localTimeToTimestamp(time: LocalTime): Long? = time.toDateTimeToday().toDate().time
}
