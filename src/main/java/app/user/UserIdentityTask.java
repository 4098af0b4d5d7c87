/*
 * Passes the stored count and uuid straight to Preconditions.updateCounter when run.
 */
package app.user;

import app.util2.Preconditions;

public final class UserIdentityTask implements Task2 {
    public final String uuid;
    public final int count;

    public UserIdentityTask(String str, int i2) {
        this.uuid = str;
        this.count = i2;
    }

    @Override
    public final void run() {
        Preconditions.updateCounter(this.count, this.uuid);
    }
}
