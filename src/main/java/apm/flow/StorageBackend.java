/*
 * Declares a storage contract for string-keyed records. It counts, inserts, updates and deletes
 * rows selected by one to four keys, lists keys by prefix, stores AppLaunchEvent entries and wipes
 * everything. Only signatures are given, so what each returned int or long means is set by the
 * implementing class.
 */
package apm.flow;

import app.flow.AppLaunchEvent;

import java.util.ArrayList;
import java.util.List;

public interface StorageBackend {
  int countMatching(String columnA, String columnB, String keyword);

  int indexOfKey(int position, String key);

  int countForKey(String key1, String key2);

  long insertRecord(String key1, String key2, String key3, String key4);

  int countByPair(String k1, String k2);

  int updateRecord(String key1, String key2, String key3, String key4);

  int updateFlag(int value, Boolean flag, String key);

  ArrayList queryRecords(String key, List keys);

  int deleteRecords(String key1, String key2);

  int countByKey(String key);

  List listKeys(String prefix);

  long insertEntry(AppLaunchEvent entry);

  int removeKey(String key);

  void clear();

  int deleteByIndex(int position, String key);

  int updateTimestamp(String key, String value, long timestamp);

  int countRecords(String key);

  int removeByKey(String key);

  int removeMatching(String key, String value);
}
