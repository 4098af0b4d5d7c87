/*
 * When called, it builds a MilaTiaSession from the stored parts. The UI hangs handler is fetched
 * from the loader's dispatcher provider at call time, on whichever thread runs the task.
 */
package app.milatia

import app.tracing.cache.MilaTiaModel
import app.webview.TraceExecutorHolder
import java.util.concurrent.Callable

class MilaTiaCallable(
    private val model: MilaTiaModel,
    private val traceCache: TraceExecutorHolder?,
    private val powerManagementCallback: PowerManagementCallback,
    private val owner: MilaTiaLoader
) : Callable<MilaTiaSession> {

    override fun call(): MilaTiaSession =
        MilaTiaSession(model, traceCache, powerManagementCallback, owner.dispatcher.get())
}
