package app.settings2;

import java.io.Serializable;

/**
 * Set of four boolean flags.
 */
public final class FlagSet implements Serializable {
    public boolean screenshotEnabled;
    public boolean logsEnabled;
    public boolean attachmentsEnabled;
    public boolean chatEnabled;

    /**
     * Creates a set with all flags enabled.
     */
    public FlagSet() {
        this.screenshotEnabled = true;
        this.logsEnabled = true;
        this.attachmentsEnabled = true;
        this.chatEnabled = true;
    }

    /**
     * Creates a set with all flags disabled.
     */
    public FlagSet(int ignored) {
    }

    @Override
    public String toString() {
        // For a set built with no arguments this yields "true, true, true, true".
        return this.screenshotEnabled + ", " + this.logsEnabled + ", " + this.attachmentsEnabled + ", " + this.chatEnabled;
    }
}
