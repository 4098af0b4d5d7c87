/*
 * Saves the named event with the stored count and carries over the existing event's c value, or 0
 * when no event with that name is stored yet.
 */
package app.user;

import com.instabug.library.model.o_2;

import userevents.Logger2;

public final class EventLogTask implements Task2 {
    public final String eventName;
    public final int count;

    public EventLogTask(String str, int i2) {
        this.eventName = str;
        this.count = i2;
    }

    @Override
    public final void run() {
        String str = this.eventName;
        o_2 event = Logger2.getEvent(str);
        Logger2.saveEvent(new o_2(str, this.count, event != null ? event.c : 0L));
    }
}
