/*
 * Generic Input-to-Output function whose invoke declares JSONException plus three other exception
 * types in its throws clause.
 */
package app.session;

import org.json.JSONException;

public interface ThrowingFunction<Input, Output> {

    Output invoke(Input input) throws com.instabug.library.norlavo.monitoring.c_2,
            com.instabug.library.norlavo.monitoring.i_2, com.instabug.library.norlavo.monitoring.j_2,
            JSONException;
}
