/*
 * Function object that takes any value, including null, and returns null.
 */
package com.symezo.frontlinemobile.feature.inbox.activity

object NullResultFunction : (Any?) -> Any? {
    override fun invoke(value: Any?): Nothing? {
        return null
    }
}
