/*
 * Saves the named event with the given timestamp as its third field while keeping the stored b
 * value, or 0 when no event with that name is stored yet.
 */
package app.user;

import com.instabug.library.model.o_2;

import userevents.Logger2;

public final class UserEventTimeTask implements Task2 {
    public final String eventName;
    public final long timestamp;

    public UserEventTimeTask(String str, long j2) {
        this.eventName = str;
        this.timestamp = j2;
    }

    @Override
    public final void run() {
        int i2 = 0;
        String str = this.eventName;
        o_2 event = Logger2.getEvent(str);
        if (event != null) {
            i2 = event.b;
        }
        Logger2.saveEvent(new o_2(str, i2, this.timestamp));
    }
}
