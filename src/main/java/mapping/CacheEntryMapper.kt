/*
 * A function object that turns an SDKEvent into a String by passing the event's key to
 * SdkLogger.format.
 */
package mapping

import logging.SdkLogger
import sdkevent.SDKEvent

internal object CacheEntryMapper : Function1<SDKEvent, String> {
    override fun invoke(it: SDKEvent): String {
        return SdkLogger.format(it.key)
    }
}
