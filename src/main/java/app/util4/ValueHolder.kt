package app.util4

import app.welsaria.WelsaRiaHelper

object ValueHolder {
    /**
     * Returns whatever WelsaRiaHelper has stored; nothing is cached here.
     */
    fun readValue(): Int {
        return WelsaRiaHelper.getStoredVersion()
    }
}
