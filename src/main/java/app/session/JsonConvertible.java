package app.session;

import org.json.JSONObject;

/**
 * Takes a JSON object and builds a model from it.
 */
public interface JsonConvertible<Out> {

    /**
     * Out is the model type that toModel builds.
     */
    Out toModel();

    void fromJson(JSONObject json);
}
