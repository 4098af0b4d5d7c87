/*
 * Turns a stored JSONObject into a session model. In mode 0, toModel hands back the object itself.
 * In any other mode, it builds an SrAnalytics from session_id and copies optional counters, a flag
 * and an errors list onto it. fromJson must run first, because toModel reads only the json field
 * and yields null while that field is unset. A throwable during parsing discards the partly built
 * model.
 */
package app.session;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import builders.StringList;
import result.Outcome;
import result.ResultFailure;
import cytelin.SrAnalytics;

public final class SessionMetadataParser
        implements JsonConvertible {

    /**
     * Chosen once at construction: 0 selects pass-through, and every other value selects
     * SrAnalytics parsing.
     */
    public final int mode;
    /**
     * Set by fromJson and read by toModel; because it is public, it can also be assigned directly.
     */
    public JSONObject json;

    public SessionMetadataParser(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object toModel() {
        switch (mode) {
            case 0:
                // Returns the stored reference itself, so later changes to that object show
                // through; the result is null before fromJson.
                return this.json;
            default: {
                JSONObject json = this.json;
                if (json == null) {
                    return null;
                }

                Object parsed;
                try {
                    JSONObject current = json;
                    String str;
                    // The ternary against null reduces to a has() check. An SrAnalytics is built
                    // only when session_id is present. Input such as {"ibg_logs_count":5} without
                    // it yields null, since every later setter is guarded by parsed != null.
                    if ((current.has("session_id") ? current : null) != null && (str = current.optString("session_id")) != null) {
                        parsed = new SrAnalytics(str);
                    } else {
                        parsed = null;
                    }

                    JSONObject cur = json;
                    // Each count key is optional; an absent key leaves the matching SrAnalytics
                    // field as its constructor set it.
                    if ((cur.has("ibg_logs_count") ? cur : null) != null) {
                        // optLong converts numeric strings and falls back to 0 for values it
                        // cannot convert, so a malformed count is stored as 0 instead of failing.
                        long count = cur.optLong("ibg_logs_count");
                        if (parsed != null) {
                            SrAnalytics analyticsMetadata = (SrAnalytics) parsed;
                            analyticsMetadata.ibgLogsCount = count;
                        }
                    }

                    cur = json;
                    if ((cur.has("network_logs_count") ? cur : null) != null) {
                        long count = cur.optLong("network_logs_count");
                        if (parsed != null) {
                            SrAnalytics analyticsMetadata2 = (SrAnalytics) parsed;
                            analyticsMetadata2.networkLogsCount = count;
                        }
                    }

                    cur = json;
                    if ((cur.has("user_steps_count") ? cur : null) != null) {
                        long count = cur.optLong("user_steps_count");
                        if (parsed != null) {
                            SrAnalytics analyticsMetadata3 = (SrAnalytics) parsed;
                            analyticsMetadata3.userStepsCount = count;
                        }
                    }

                    cur = json;
                    if ((cur.has("screenshots_metadata_count") ? cur : null) != null) {
                        long count = cur.optLong("screenshots_metadata_count");
                        if (parsed != null) {
                            SrAnalytics analyticsMetadata4 = (SrAnalytics) parsed;
                            analyticsMetadata4.screenshotsMetadataCount = count;
                        }
                    }

                    cur = json;
                    if ((cur.has("screenshots_count") ? cur : null) != null) {
                        long count = cur.optLong("screenshots_count");
                        if (parsed != null) {
                            SrAnalytics analyticsMetadata5 = (SrAnalytics) parsed;
                            analyticsMetadata5.screenshotsCount = count;
                        }
                    }

                    cur = json;
                    if ((cur.has("sampling_drops") ? cur : null) != null) {
                        long count = cur.optLong("sampling_drops");
                        if (parsed != null) {
                            SrAnalytics analyticsMetadata6 = (SrAnalytics) parsed;
                            analyticsMetadata6.samplingDrops = count;
                        }
                    }

                    cur = json;
                    if ((cur.has("session_storage_violation_drops") ? cur : null) != null) {
                        long count = cur.optLong("session_storage_violation_drops");
                        if (parsed != null) {
                            SrAnalytics analyticsMetadata7 = (SrAnalytics) parsed;
                            analyticsMetadata7.sessionStorageViolationDrops = count;
                        }
                    }

                    cur = json;
                    if ((cur.has("screenshots_storage_violation_drops") ? cur : null) != null) {
                        long count = cur.optLong("screenshots_storage_violation_drops");
                        if (parsed != null) {
                            SrAnalytics analyticsMetadata8 = (SrAnalytics) parsed;
                            analyticsMetadata8.screenshotsStorageViolationDrops = count;
                        }
                    }

                    cur = json;
                    if ((cur.has("aggregate_storage_violation") ? cur : null) != null) {
                        // Same pattern for the one boolean; optBoolean also accepts the strings
                        // true and false, and any other value reads as false.
                        boolean violation = cur.optBoolean("aggregate_storage_violation");
                        if (parsed != null) {
                            SrAnalytics analyticsMetadata9 = (SrAnalytics) parsed;
                            analyticsMetadata9.aggregateStorageViolation = violation;
                        }
                    }

                    // optJSONArray yields null when errors is missing or is not an array, which
                    // skips this whole block.
                    JSONArray errorsArray = json.optJSONArray("errors");
                    if (errorsArray != null) {
                        StringList tempStringList = new StringList();
                        int size = errorsArray.length();

                        int i;
                        for (i = 0; i < size; ++i) {
                            // Any exception from getString lands in the catch below and discards
                            // the whole model, not only the errors list.
                            tempStringList.add(errorsArray.getString(i));
                        }

                        Set errorsSet = kotlin.collections.t_2.R(kotlin.collections.n_2.b(tempStringList));
                        if (parsed != null) {
                            SrAnalytics analyticsMetadata = (SrAnalytics) parsed;
                            Set internalErrors = analyticsMetadata.errors;

                            // Errors are merged only when the model already holds a set; being a
                            // Set, it keeps one entry for repeated messages, so ["x","x"] adds
                            // one.
                            if (internalErrors != null) {
                                internalErrors.addAll(errorsSet);
                            }
                        }
                    }
                } catch (Throwable th) {
                    // Any throwable, including Errors, is wrapped here instead of escaping
                    // toModel.
                    parsed = ResultFailure.create(th);
                }

                // Maps a failure wrapper to null before the cast below.
                if (parsed instanceof Outcome.Failure) {
                    parsed = null;
                }
                return (SrAnalytics) parsed;
            }
        }
    }

    @Override
    public final void fromJson(JSONObject json) {
        // Both branches store the object unchanged, so fromJson behaves the same in every mode;
        // only toModel differs by mode.
        switch (mode) {
            case 0:
                this.json = json;
                break;
            default:
                this.json = json;
        }
    }
}
