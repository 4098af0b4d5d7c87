package app.location

import com.symezo.frontlinemobile.FLApplication
import com.instacart.truetime.time.TrueTimeImpl
import com.instacart.truetime.time.TrueTimeParameters
import java.util.Date

class TrueTimeClient(application: FLApplication){
    private val clock: TrueTimeImpl
    init {
        val ntpServerHosts = arrayListOf("time.google.com")
        val trueTimeConfig = TrueTimeParameters(ntpServerHosts, 2, 100.0f, 100.0f, 750, 3600000L, true, true, true)
        clock = TrueTimeImpl(trueTimeConfig)
    }

    /**
     * Returns null until ttResult holds a value. If returnSafelyWhenUninitialized is set and that value is cleared
     * between the two checks, the device Date() is returned instead.
     */
    fun getNow(): Date?{
        if (clock.timeKeeper.ttResult.get() != null) {
            return if (clock.params.returnSafelyWhenUninitialized) {
                if (clock.timeKeeper.ttResult.get() != null) {
                    clock.nowTrueOnly()
                } else {
                    Date()
                }
            } else {
                clock.nowTrueOnly()
            }
        }
        return null
    }
}
