/*
 * Holds one process-wide, mutable Handler that stays null until some code assigns it.
 */
package app.screenshot;

import app.handler.Handler;

public final class SharedDispatcher {

    public static Handler handler;

}
