/*
 * Declares lookups over keyed values: presence checks on one to three keys, sizes and counts,
 * expiry and time-window tests on long timestamps, list filtering, and flush and clear. Results
 * are boxed, so callers must allow for null.
 */
package apm.flow;

import java.util.List;

public interface ValueStore {
  Boolean hasEntry(String key1, String key2, String key3);

  Boolean hasKeyValue(String key, String value);

  Boolean isEnabled();

  void flush();

  Boolean contains(String key);

  Integer getSize(String key);

  Boolean isExpired(long timestamp, String key);

  void clear();

  Boolean isWithinWindow(String k1, long t1, long t2, boolean flag);

  Boolean applyFlag(Boolean a, int b);

  Boolean isInRange(long start, long end);

  Integer getCount(String k);

  Boolean matchesAll(String key1, String key2, String key3);

  List filterList(List keys);

  List listMatches(String prefix);

  Boolean hasPair(String key1, String key2);
}
