/*
 * Builds a "ts" JSON object from a SessionEvent2 and stores it in the given message. The counters
 * in counts and the sizes of the events and payloads lists give "dcsl" and "dcrl", and the two
 * ListMapper fields turn those lists into JSON arrays that are joined into "tl". Nothing is
 * written when counts is null or when the combined total is zero. Otherwise "ts" is always
 * written, even if it ends up empty.
 */
package app.sync3;

import app.analytics2.EventMapper;
import app.core.PayloadMapper;
import app.mapping.ListMapper;
import app.payload.SessionWriter;
import app.tracing.cache.SessionCounts;
import app.tracing.cache.SessionEvent2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes the counters and the mapped lists of a {@link SessionEvent2}
 * into the outgoing message.
 */
public final class SessionJsonWriter implements SessionWriter {

    /**
     * Maps the session's payload list to a {@link JSONArray}.
     */
    public final ListMapper payloadMapper;

    /**
     * Maps the session's event list to a {@link JSONArray}.
     */
    public final ListMapper eventMapper;

    /**
     * Creates an instance of {@link SessionJsonWriter}.
     *
     * @param payloadMapper maps the session's payload list.
     * @param eventMapper   maps the session's event list.
     */
    public SessionJsonWriter(PayloadMapper payloadMapper, EventMapper eventMapper) {
        this.payloadMapper = payloadMapper;
        this.eventMapper = eventMapper;
    }

    /**
     * Writes the session's counters and mapped lists under "ts" in the message.
     *
     * @param source  the source <code>SessionEvent</code>.
     * @param message the destination message.
     * @throws JSONException failed to write to the payload.
     */
    @Override
    public final void writeTo(SessionEvent2 source, JSONObject message) throws JSONException {

        // Without counts there is nothing to report, so the message is left unchanged.
        SessionCounts npe = source.counts;

        if (npe != null) {

            List r = source.payloads;
            // A null payload list counts as zero entries.
            int r_size = r != null ? r.size() : 0;

            // The total adds payloadCount, eventCount and the number of payloads held. Example:
            // counts 0, 0 and an empty list give 0, so no "ts" key is written.
            int event_count = npe.payloadCount + npe.eventCount + r_size;

            if (event_count > 0) {

                Integer dcsl;

                {
                    int a = npe.eventCount;

                    Integer firstSampledA = Integer.valueOf(0);
                    Integer firstDroppedA = Integer.valueOf(0);

                    if (a > 0) {
                        List k = source.events;
                        int k_size = k != null ? k.size() : 0;

                        // The number of events counted beyond those held in the events list; a
                        // null list counts as zero.
                        int sampledA = a - k_size;

                        if (sampledA > 0) {
                            Integer futureSampledA = sampledA;
                            int maxA = npe.eventLimit;
                            // Values only when that excess reaches eventLimit: the part above the
                            // limit and the limit itself. Example: eventCount 120, 20 held and a
                            // limit of 50 give an excess of 100, so 50 and 50. An excess of 30
                            // leaves both at 0.
                            if (futureSampledA >= maxA) {
                                int dropped = futureSampledA - maxA;
                                firstSampledA = dropped;
                                firstDroppedA = maxA;
                            }
                        }
                    }

                    int p = npe.payloadCount;
                    Integer firstSampledP = Integer.valueOf(0);
                    Integer firstDroppedP = Integer.valueOf(0);

                    if (p > 0) {
                        List r1 = source.payloads;
                        int r1_size = r1 != null ? r1.size() : 0;

                        // Payloads follow the same rule, using payloadCount, the held payload list
                        // and payloadLimit.
                        int sampledP = p - r1_size;

                        if (sampledP > 0) {
                            Integer futureSampledP = sampledP;
                            int maxQ = npe.payloadLimit;

                            // Example: payloadCount 10 with 4 held and a limit of 6 gives an
                            // excess of 6, which equals the limit, so 0 and 6.
                            if (futureSampledP >= maxQ) {
                                int dropped = futureSampledP - maxQ;
                                firstSampledP = dropped;
                                firstDroppedP = maxQ;
                            }
                        }
                    }

                    // sum of the counts above each limit, and sum of the limits
                    int second_dcs = firstSampledA + firstSampledP;
                    int second_dcr = firstDroppedA + firstDroppedP;

                    dcsl = Integer.valueOf(second_dcs);
                    Integer dcrl = Integer.valueOf(second_dcr);

                    List k = source.events;

                    // Each mapper result is cast to JSONArray, so a mapper must return a JSONArray
                    // or null.
                    JSONArray excTl = (JSONArray)eventMapper.map(k);
                    List r2 = source.payloads;
                    JSONArray exTl = (JSONArray)payloadMapper.map(r2);

                    JSONArray tl;
                    // When both arrays are null there is no "tl". Otherwise the mapped events are
                    // copied first and the mapped payloads after them.
                    if (excTl != null || exTl != null) {

                        tl = new JSONArray();

                        if (excTl != null) {
                            int size = excTl.length();
                            for (int i = 0; i < size; ++i) {
                                tl.put(excTl.get(i));
                            }
                        }

                        if (exTl != null) {
                            int size = exTl.length();
                            for (int i = 0; i < size; ++i) {
                                tl.put(exTl.get(i));
                            }
                        }
                    } else {
                        tl = null;
                    }

                    JSONObject ts = new JSONObject();

                    // Zero sums are left out rather than written as 0.
                    if (dcsl > 0) {
                        ts.put("dcsl", (int)dcsl);
                    }

                    if (dcrl > 0) {
                        ts.put("dcrl", (int)dcrl);
                    }

                    JSONArray tlNonNull = (JSONArray)tl;

                    boolean nonNull = true;

                    // An empty combined array is treated like a missing one, so "tl" only appears
                    // when it has entries.
                    if (tlNonNull == null || tlNonNull.length() <= 0) {
                        nonNull = false;
                    }

                    if (nonNull) {
                        ts.put("tl", tlNonNull);
                    }

                    // This is reached whenever the total above is positive, even if neither count
                    // nor "tl" was added.
                    message.put("ts", ts);
                }
            }
        }
    }
}
