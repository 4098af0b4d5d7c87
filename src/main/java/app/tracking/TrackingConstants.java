package app.tracking;

import com.dynatrace.android.agent.t_2;

public final class TrackingConstants {

    public static final int value;

    static {
        // reading the flag forces t_2 to be initialized
        boolean enabledLogging = t_2.a;

        // The flag read above is discarded; value is always 0.
        value = 0;
    }


}
