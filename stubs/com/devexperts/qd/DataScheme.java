// Stand-in for com.devexperts.qd.DataScheme of the QD library (not served by Maven Central): the
// set of record types, found by id or name. A DESCRIBE_RECORDS message adds or replaces records.
package com.devexperts.qd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataScheme {
  private final Map<Integer, DataRecord> byId = new ConcurrentHashMap<>();
  private final Map<String, DataRecord> byName = new ConcurrentHashMap<>();

  public void addRecord(DataRecord r) {
    byId.put(r.getId(), r);
    byName.put(r.getName(), r);
  }

  public DataRecord getRecord(int id) {
    return byId.get(id);
  }

  public DataRecord findRecordByName(String name) {
    return byName.get(name);
  }
}
