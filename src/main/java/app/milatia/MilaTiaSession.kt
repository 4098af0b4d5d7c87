/*
 * Holds one trace's model, its optional cache, the power callback seen as a TraceContext, and a UI
 * hangs handler.
 */
package app.milatia

import app.hangs.UiHangsHandler
import app.trace.TraceContext
import app.tracing.cache.MilaTiaModel
import app.webview.TraceExecutorHolder

class MilaTiaSession(
    val model: MilaTiaModel,
    val traceCache: TraceExecutorHolder?,
    val powerManagementCallback: TraceContext,
    val uiHangsHandler: UiHangsHandler
)
