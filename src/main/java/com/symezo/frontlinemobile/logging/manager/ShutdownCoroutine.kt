/*
 * Reverses InitializeCoroutine's setup at most once per setup. Under the q_2.b lock it clears the
 * q_2.c flag, or returns early when that flag was not set. It then swaps the uncaught exception
 * handler when needed, clears i1.a_2.b, removes the listener held in h_2.o and calls h_2.l.h().
 * Finally it starts p_2 outside the lock.
 */
package com.symezo.frontlinemobile.logging.manager

import com.dynatrace.android.agent.p_2
import com.dynatrace.android.agent.q_2
import com.dynatrace.android.agent.t_2

class ShutdownCoroutine {
    suspend fun execute() {
        synchronized(q_2.b) {
            // compareAndSet lets only one caller turn the flag from true to false, so a repeated
            // or concurrent shutdown returns here and does nothing.
            if (!q_2.c.compareAndSet(true, false)) {
                if (t_2.a) {
                    q1.c_2.i("Not initialized - skip shutdown")
                }
                return
            }
            com.dynatrace.android.agent.h_2.d("agent shutdown")
            // restore the previous crash handler if the agent's handler is still installed
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            if (defaultHandler is i1.a_2.a_3) {
                Thread.setDefaultUncaughtExceptionHandler(i1.a_2.d)
                if (t_2.a) {
                    q1.c_2.i("Unregistered agent crash handler")
                }
            } else if (t_2.a) {
                q1.c_2.i("There is no agent crash handler to be unregistered.")
            }
            i1.a_2.b = false
            val registeredListener = com.dynatrace.android.agent.h_2.o
            if (registeredListener != null) {
                i1.a_2.c.remove(registeredListener)
            }
            com.dynatrace.android.agent.h_2.l.h()
        }
        // Runs after the lock is released, and only when the shutdown went ahead, because the
        // early return skips it.
        p_2().start()
    }
}
