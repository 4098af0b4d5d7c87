package app.location

import com.symezo.frontlinemobile.FLApplication
import com.instacart.truetime.time.f
import com.instacart.truetime.time.g_2
import java.util.Date
import java.util.concurrent.atomic.AtomicReference

class TrueTimeClient(application: FLApplication){
    private val clock: f
    init {
        val ntpServerHosts = arrayListOf("time.google.com")
        val trueTimeConfig = g_2(ntpServerHosts, 2, 100.0f, 100.0f, 750, 3600000L, true, true, true)
        clock = f(trueTimeConfig, 6)
    }

    /**
     * Returns null until clock.d.f_3 holds a value. If clock.a.h is set and that value is cleared
     * between the two checks, the device Date() is returned instead.
     */
    fun getNow(): Date?{
        if ((clock.d.f_3 as AtomicReference<*>).get() != null) {
            return if (clock.a.h) {
                if ((clock.d.f_3 as AtomicReference<*>).get() != null) {
                    clock.b()
                } else {
                    Date()
                }
            } else {
                clock.b()
            }
        }
        return null
    }
}
