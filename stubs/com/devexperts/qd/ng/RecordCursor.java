// Stand-in for com.devexperts.qd.ng.RecordCursor of the QD library (not served by Maven Central):
// one decoded data record (its record type, symbol and field values) as handed to a consumer.
package com.devexperts.qd.ng;

import com.devexperts.qd.DataRecord;

public class RecordCursor {
  private final DataRecord record;
  private final String symbol;
  private final Object[] values;

  public RecordCursor(DataRecord record, String symbol, Object[] values) {
    this.record = record;
    this.symbol = symbol;
    this.values = values;
  }

  public DataRecord getRecord() {
    return record;
  }

  public String getDecodedSymbol() {
    return symbol;
  }

  private Object value(String field) {
    int i = record.findFieldIndex(field);
    return i < 0 ? null : values[i];
  }

  /** The named integer field, 0 when the record has no such field. */
  public long getLong(String field) {
    Object v = value(field);
    return v instanceof Number ? ((Number)v).longValue() : 0L;
  }

  /** The named decimal field, NaN when the record has no such field. */
  public double getDouble(String field) {
    Object v = value(field);
    return v instanceof Number ? ((Number)v).doubleValue() : Double.NaN;
  }

  /** The named text field, null when the record has no such field. */
  public String getString(String field) {
    Object v = value(field);
    return v == null ? null : v.toString();
  }
}
