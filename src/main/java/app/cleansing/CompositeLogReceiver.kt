/*
 * Hands one message to each receiver in list order. If a receiver throws, the receivers after it
 * are skipped. The failure is then reported to DiagnosticsLogger and logged under IBG-Core instead
 * of propagating to the caller.
 */
package app.cleansing

import app.diagnostics4.DiagnosticsLogger
import app.welsaria.InstabugUtils
import app.reporting.SdkServiceFactory

class CompositeLogReceiver(vararg receivers: ObjectCallback) : ObjectAction {

    val receivers: List<ObjectCallback> = receivers.toList()

    override fun invoke(message: Any?) {
        val r = runCatching {
            receivers.forEach {
                it.invoke(message)
            }
        }

        val e: Throwable? = r.exceptionOrNull()
        if (e != null) {
            val errorMessage: String = SdkServiceFactory.buildMessageWith("Error while distribute logs to receivers", e)
            DiagnosticsLogger.reportError(0, errorMessage, e)
            InstabugUtils.logErrorWithThrowable("IBG-Core", errorMessage, e)
        }
    }
}
