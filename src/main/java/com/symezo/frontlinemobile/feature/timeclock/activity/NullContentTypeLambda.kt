/*
 * Maps any item to null, so no item gets a distinct content type.
 */
package com.symezo.frontlinemobile.feature.timeclock.activity

object NullContentTypeLambda : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
