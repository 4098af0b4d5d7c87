/*
 * Turns a list of UI trace models into a JSON array, with one object per model under short keys.
 * The n, dmus, ud, st and rr fields are put for every model, while the optional ones are added
 * only when set, where -1 or null means unset. A settings snapshot is nested under "sl" only when
 * a report filter was supplied. WebView traces are handed to the EventMapper and added under "wv"
 * when it returns an array.
 */
package app.serialization;

import app.internal.DefaultSink;
import app.internal.ReportFilter;
import app.analytics2.EventMapper;
import app.tracing.cache.SettingsSnapshot;
import app.tracing.cache.MilaTiaModel;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DefaultJsonListSerializer implements JsonListSerializer {
  /**
   * Only checked for null: when it is null, the settings snapshot is left out of every trace.
   */
  public final ReportFilter reportFilter;
  public final EventMapper webViewPayloads;

  public DefaultJsonListSerializer(DefaultSink reportFilter, EventMapper webViewPayloads) {
    this.reportFilter = reportFilter;
    this.webViewPayloads = webViewPayloads;
  }

  /**
   * Every element must be a MilaTiaModel, or the cast throws ClassCastException. Output keeps the
   * list order.
   */
  @Override public JSONArray toJsonArray(List uiTraces) throws JSONException {
    JSONArray array = new JSONArray();
    for (MilaTiaModel model : (List<MilaTiaModel>) uiTraces) {
      JSONObject traceJson = new JSONObject();

      traceJson.put("n", model.name);
      traceJson.put("dmus", model.dmus);
      long lastDrawDelay = model.lastDrawDelay;
      long slowDrawDelay = model.slowDrawDelay;
      // The two delays are written only together. With a last delay of 12 and a slow delay of -1,
      // neither ldd nor sdd appears.
      if (!(lastDrawDelay == -1 || slowDrawDelay == -1)) {
        traceJson.put("ldd", lastDrawDelay);
        traceJson.put("sdd", slowDrawDelay);
      }
      traceJson.put("ud", model.userDefined);
      traceJson.put("st", model.startTime);
      traceJson.put("rr", model.renderRate);

      int batteryLevel = model.batteryLevel;
      // A battery level of -1 means unknown, and the bl key is then left out.
      if (batteryLevel != -1) {
        traceJson.put("bl", batteryLevel);
      }
      String className = model.className;
      if (className != null) {
        traceJson.put("cn", className);
      }

      String screenshot = model.snapshotName;
      if (screenshot != null) {
        traceJson.put("snt", screenshot);
      }

      String origin = model.origin;
      if (origin != null) {
        traceJson.put("o", origin);
      }

      String method = model.methodName;
      if (method != null) {
        traceJson.put("mn", method);
      }

      Boolean preWarm = model.preWarmStart;
      if (preWarm != null) {
        traceJson.put("pws", preWarm);
      }

      SettingsSnapshot settingsSnapshot = model.settings;
      // The snapshot's dmus and st are always written inside "sl", while the tag and the settings
      // map are added only when they are non-null.
      if (!(settingsSnapshot == null || this.reportFilter == null)) {
        String tag = settingsSnapshot.tag;
        Map settings = settingsSnapshot.settings;

        JSONObject settingsJson = new JSONObject();
        settingsJson.put("dmus", settingsSnapshot.dmus);
        settingsJson.put("st", settingsSnapshot.st);
        if (tag != null) {
          settingsJson.put("t", tag);
        }
        if (settings != null) {
          JSONObject stgsJson = new JSONObject();

          // Each setting value is wrapped in a one-element array, so a map of {"a": 5} becomes
          // "stgs": {"a": [5]}. Keys must be Strings, or the cast throws ClassCastException.
          for (Object o : settings.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            JSONArray arrayStrs = new JSONArray();
            arrayStrs.put(entry.getValue());
            stgsJson.put((String) entry.getKey(), arrayStrs);
          }

          settingsJson.put("stgs", stgsJson);
        }

        traceJson.put("sl", settingsJson);
      }

      List webViewList = model.webViewTraces;
      // The mapper receives the list as stored, which may be null, and a null result leaves the wv
      // key out.
      JSONArray webViewJson = this.webViewPayloads.webViewTracesToJson(webViewList);
      if (webViewJson != null) {
        traceJson.put("wv", webViewJson);
      }

      array.put(traceJson);
    }

    return array;
  }
}
