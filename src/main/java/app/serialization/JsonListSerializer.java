/*
 * Contract for serializing a list of trace objects into a JSONArray, which may throw
 * JSONException.
 */
package app.serialization;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public interface JsonListSerializer {
  JSONArray toJsonArray(List traces) throws JSONException;
}
