/*
 * Applies remotely fetched JSON configuration to one of two settings targets, chosen by kind: app
 * flow trace settings read from the "traces" object, or WebView trace settings read from "ui" then
 * "webviews". applyJson is the entry point and routes to applyTraces or applyWebViews. Each reads
 * its fields with built-in defaults and writes them to the target. When the section or its enabled
 * flag is missing or false, onComplete clears or resets the target instead. Exceptions thrown
 * while a section is applied are caught, built into a message, then both reported and logged under
 * the "IBG-Core" tag.
 */
package app.apm.config;

import app.welsaria.ErrorMessages;
import app.diagnostics4.DiagnosticsLogger;
import app.logging.ErrorLogger;
import app.mapping2.SdkCore;
import app.prefs.JsonRestorable;
import app.reporting.SdkServiceFactory;
import app.result.ResultFailure;
import app.result.ResultUtils;
import app.result.Unit;
import app.galrario.TraceSettingsReader;

import kotlin.reflect.KProperty;

import org.json.JSONObject;

public final class RemoteConfigHandler implements JsonRestorable {
    // 0: app flow (traces) settings; any other value: WebView trace settings
    public final int kind;
    /**
     * Cast to AppFlowConfig (through FeatureSettings) when kind is 0, otherwise to
     * TraceSettingsReader; a target of the wrong type throws ClassCastException at its first use.
     */
    public final Object target;

    public RemoteConfigHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * If "traces" is present but is not a JSON object, optJSONObject returns null and nothing is
     * written or cleared. Each value goes through a delegate paired with a KProperty from
     * AppFlowConfig.properties, and the index must match that delegate: 0 request limit, 1 store
     * limit, 2 enabled, 3 attributes enabled, 4 attributes store limit, 5 idling threshold.
     */
    public void applyTraces(JSONObject jsonObject) {
        JSONObject optJSONObject = jsonObject.optJSONObject("traces");
        if (optJSONObject != null) {
            boolean optBoolean = optJSONObject.optBoolean("enabled", false);
            AppFlowConfig appFlowConfig = (AppFlowConfig) ((FeatureSettings) this.target);
            KProperty[] kPropertyArr = AppFlowConfig.properties;
            appFlowConfig.featureEnabledDelegate.setValue(Boolean.valueOf(optBoolean), kPropertyArr[2]);
            // After false is stored, onComplete clears all six stored values, including the flag
            // just written, and the remaining keys are never read.
            if (!optBoolean) {
                onComplete();
                return;
            }
            boolean optBoolean2 = optJSONObject.optBoolean("attributes_enabled", true);
            appFlowConfig.attributesEnabledDelegate.setValue(Boolean.valueOf(optBoolean2), kPropertyArr[3]);
            // Missing keys fall back to defaults: {"enabled":true} alone gives attributes enabled,
            // 200 per request, 1000 stored, 5 attributes stored and a 60000 ms idling threshold.
            int optInt = optJSONObject.optInt("limit_per_request", 200);
            appFlowConfig.requestLimitDelegate.setValue(Integer.valueOf(optInt), kPropertyArr[0]);
            int optInt2 = optJSONObject.optInt("store_limit", 1000);
            appFlowConfig.storeLimitDelegate.setValue(Integer.valueOf(optInt2), kPropertyArr[1]);
            int optInt3 = optJSONObject.optInt("store_attributes_limit", 5);
            appFlowConfig.attributesStoreLimitDelegate.setValue(Integer.valueOf(optInt3), kPropertyArr[4]);
            int optInt4 = optJSONObject.optInt("idling_time_threshold_ms", 60000);
            appFlowConfig.idlingTimeThresholdDelegate.setValue(Integer.valueOf(optInt4), kPropertyArr[5]);
        }
    }

    /**
     * Called when a section is missing or disabled. Kind 0 clears each of the six app flow values,
     * and any other kind resets the WebView reader.
     */
    @Override
    public final void onComplete() {
        switch (this.kind) {
            case 0:
                AppFlowConfig appFlowConfig = (AppFlowConfig) ((FeatureSettings) this.target);
                appFlowConfig.featureEnabled.clear();
                appFlowConfig.attributesEnabled.clear();
                appFlowConfig.requestLimit.clear();
                appFlowConfig.storeLimit.clear();
                appFlowConfig.attributesStoreLimit.clear();
                appFlowConfig.idlingTimeThresholdMs.clear();
                return;
            default:
                ((TraceSettingsReader) this.target).reset();
                return;
        }
    }

    @Override
    public final void applyJson(JSONObject jsonObject) {
        switch (this.kind) {
            case 0: {
                Object result;
                try {
                    // The check uses has() rather than the type of the value, so a "traces" key
                    // holding a non-object reaches applyTraces and is ignored there instead of
                    // triggering a clear.
                    if (jsonObject.has("traces")) {
                        applyTraces(jsonObject);
                    } else {
                        SdkCore.getInstance();
                        DiagnosticsLogger.log("Can't parse app flow configurations, object is null.");
                        onComplete();
                    }
                    result = Unit.INSTANCE;
                } catch (Throwable t) {
                    result = ResultUtils.createFailure(t);
                }
                // The result holds either Unit or a failure, and exceptionOrNull returns the
                // throwable only for a failure.
                Throwable error = ResultFailure.exceptionOrNull(result);
                if (error != null) {
                    String message = ErrorMessages.buildErrorMessage(null, error);
                    SdkServiceFactory.reportError(0, message, error);
                    ErrorLogger.logError("IBG-Core", message, error);
                }
                return;
            }
            default: {
                // Both "ui" and "webviews" must be JSON objects; if either is absent or of another
                // type, control falls through to the log and reset below.
                JSONObject uiJson = jsonObject.optJSONObject("ui");
                if (uiJson != null) {
                    JSONObject webViewsJson = uiJson.optJSONObject("webviews");
                    if (webViewsJson != null) {
                        Object result;
                        try {
                            applyWebViews(webViewsJson);
                            result = Unit.INSTANCE;
                        } catch (Throwable t) {
                            result = ResultUtils.createFailure(t);
                        }
                        Throwable error = ResultFailure.exceptionOrNull(result);
                        if (error != null) {
                            String message = ErrorMessages.buildErrorMessage(null, error);
                            SdkServiceFactory.reportError(0, message, error);
                            ErrorLogger.logError("IBG-Core", message, error);
                        }
                        return;
                    }
                }
                // This path sits outside the try, so an exception thrown by the reset here
                // propagates to the caller instead of being reported.
                SdkCore.getInstance();
                DiagnosticsLogger.log("Can't parse WebViews configurations, object is null.");
                onComplete();
                return;
            }
        }
    }

    /**
     * The enabled flag is written in every case, while the other settings are written only when it
     * is true. Defaults are 200 per request, 1000 stored, a 2000 ms callback threshold, partial
     * off and a partial percentage of 0.75, which is read as a double and narrowed to float.
     */
    public void applyWebViews(JSONObject jsonObject) {
        boolean optBoolean = jsonObject.optBoolean("enabled", false);
        TraceSettingsReader traceSettingsReader = (TraceSettingsReader) this.target;
        traceSettingsReader.setEnabled(optBoolean);
        if (optBoolean) {
            traceSettingsReader.setRequestLimit(jsonObject.optInt("limit_per_request", 200));
            traceSettingsReader.setStoreLimit(jsonObject.optInt("store_limit", 1000));
            traceSettingsReader.setMaxCallbackThresholdMs(jsonObject.optInt("max_callback_threshold_ms", 2000));
            traceSettingsReader.setPartialEnabled(jsonObject.optBoolean("partial_enabled", false));
            traceSettingsReader.setPartialPercentage((float) jsonObject.optDouble("partial_percentage", 0.75d));
            return;
        }
        // A missing or false flag resets the whole reader through onComplete.
        onComplete();
    }
}
