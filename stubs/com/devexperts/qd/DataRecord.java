// Stand-in for com.devexperts.qd.DataRecord of the QD library (not served by Maven Central): a
// record type of the data scheme, with its id, name and typed fields.
package com.devexperts.qd;

import java.util.List;

public class DataRecord {
  /** Field types on the wire: a 64-bit integer, a double, or a UTF string. */
  public enum FieldType { LONG, DOUBLE, STRING }

  private final int id;
  private final String name;
  private final List<String> fieldNames;
  private final List<FieldType> fieldTypes;

  public DataRecord(int id, String name, List<String> fieldNames, List<FieldType> fieldTypes) {
    this.id = id;
    this.name = name;
    this.fieldNames = List.copyOf(fieldNames);
    this.fieldTypes = List.copyOf(fieldTypes);
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public int getFieldCount() {
    return fieldNames.size();
  }

  public String getFieldName(int index) {
    return fieldNames.get(index);
  }

  public FieldType getFieldType(int index) {
    return fieldTypes.get(index);
  }

  /** The index of the named field, or -1. */
  public int findFieldIndex(String fieldName) {
    return fieldNames.indexOf(fieldName);
  }

  @Override
  public String toString() {
    return name;
  }
}
