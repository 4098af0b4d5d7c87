/*
 * Abstract Room database that its implementing subclass completes.
 */
package com.symezo.common.model.jobulator

import androidx.room.RoomDatabase

abstract class JobulatorDatabase() : RoomDatabase()
