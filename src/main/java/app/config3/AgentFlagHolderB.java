package app.config3;

import com.dynatrace.android.agent.t_2;

/** Reads a Dynatrace agent flag when the class is loaded. */
public final class AgentFlagHolderB {

    static {
        // Runs once, when this class is first initialized; the value read is kept only in a local.
        boolean agentFlag = t_2.a;
    }
}
