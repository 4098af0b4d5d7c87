/*
 * Contract for objects that take a JSONObject block and a completion callback.
 */
package app.prefs;

import org.json.JSONObject;

public interface JsonRestorable {
    void applyJson(JSONObject block);

    void onComplete();
}
