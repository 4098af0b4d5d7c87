package app.tracing.ui

import app.milatia.MilaTiaSession

/**
 * Object, usable wherever a (MilaTiaSession) -> UiHangsHandler? function is expected.
 */
object MilaTiaDataSelector : (MilaTiaSession) -> UiHangsHandler? {

    override fun invoke(session: MilaTiaSession): UiHangsHandler? {
        return session.uiHangsHandler
    }
}
