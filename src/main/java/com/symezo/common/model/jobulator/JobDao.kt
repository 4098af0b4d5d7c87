/*
 * Empty interface registered with no type converters by the database.
 */
package com.symezo.common.model.jobulator

interface JobDao
