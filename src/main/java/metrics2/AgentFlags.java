package metrics2;

import com.dynatrace.android.agent.t_2;

/**
 * DEFAULT_VALUE is a constant 0, set once when the class loads.
 */
public final class AgentFlags {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // Reads the agent flag; the value itself is not used.
        boolean agentFlag = t_2.a;
    }
}
