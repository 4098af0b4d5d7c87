/*
 * Session built with null and zero arguments that adds nothing to the parent's behaviour. j and
 * clearState both call the parent's j(false), and only while super.e is false.
 */
package app.tracking;

import app.action.ActionListener;

import com.dynatrace.android.agent.m_2;
import com.dynatrace.android.agent.o_2;
import com.dynatrace.android.agent.s_2;

public final class NoOpSession extends m_2   {

    protected NoOpSession() {
        super( (String)null, (s_2)null, 0L, (ActionListener)null, 0, false, (o_2)null);
    }

    @Override
    public final StringBuilder b() {
        return new StringBuilder();
    }

    @Override
    public final void j(boolean endSession) {
        if (!super.e) {
            super.j(false);
        }
    }

    public final void clearState() {
        if (!super.e) {
            super.j(false);
        }
    }
}
