/*
 * Runs one of two actions on a TaskOwner, chosen by kind. Both cast owner.config to AppFlowConfig
 * and register the owner when attributes are enabled.
 */
package app.task2

import app.mapping2.SdkCore

internal class TaskRunnable(private val owner: TaskOwner, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // When attributes are disabled, kind 0 detaches the lifecycle listener, session
            // observer and state listener, clears both fields, and calls the callback with Unit if
            // the provider returns one. Other kinds do nothing in that case.
            0 -> if ((owner.config as app.apm.config.AppFlowConfig).areAttributesEnabled()) owner.register() else {
                SdkCore.getInstance().lifecycleListeners.remove(owner.lifecycleListener)
                owner.sessionObserver?.let {
                    owner.sessionHandler.observers.remove(it)
                }
                owner.sessionObserver = null
                owner.stateListener?.let {
                    owner.stateNotifier.listeners.remove(it)
                }
                owner.stateListener = null
                owner.callbackProvider.invoke()?.invoke(Unit)
            }

            else -> if ((owner.config as app.apm.config.AppFlowConfig).areAttributesEnabled()) {
                owner.register()
            }
        }
    }
}
