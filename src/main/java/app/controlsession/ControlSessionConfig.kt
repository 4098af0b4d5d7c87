package app.controlsession

import app.session4.SessionServices

/**
 * Holds the persisted flag that manually enables control session.
 */
internal object ControlSessionConfig {

    /**
     * Defaults to false when nothing has been stored under this key.
     */
    private var controlSessionManuallyEnabled: Boolean by
        SessionServices.storage(false, "ibg_control_session_manually")

    /**
     * Returns `true` if control session has been manually enabled.
     */
    fun isControlSessionManuallyEnabled(): Boolean = controlSessionManuallyEnabled

}
