// Stand-in for com.brivato.api.impl.EventDelegate of the vendor's market data API (not served by
// Maven Central): turns a decoded data record of one record type into a market event. The record's
// fields are read by the event's field names capitalized (e.g. "Price" for price).
package com.brivato.api.impl;

import com.brivato.event.market.MarketEvent;
import com.devexperts.qd.DataRecord;
import com.devexperts.qd.QDContract;
import com.devexperts.qd.ng.RecordCursor;
import java.util.EnumSet;
import java.util.function.Supplier;

public abstract class EventDelegate<T extends MarketEvent> {
  private final DataRecord record;
  private final QDContract contract;
  private final EnumSet<EventDelegateFlags> flags;
  private final Supplier<T> factory;

  protected EventDelegate(DataRecord record, QDContract contract, EnumSet<EventDelegateFlags> flags, Supplier<T> factory) {
    this.record = record;
    this.contract = contract;
    this.flags = flags;
    this.factory = factory;
  }

  public DataRecord getRecord() {
    return record;
  }

  public QDContract getContract() {
    return contract;
  }

  /** The event held by the cursor's record, or null when the record is of another type. */
  public T createEvent(RecordCursor cursor) {
    if (record != null && cursor.getRecord() != record && !cursor.getRecord().getName().equals(record.getName())) return null;
    T event = factory.get();
    event.setEventSymbol(cursor.getDecodedSymbol());
    event.read(new MarketEvent.Fields() {
      @Override
      public double num(String name) {
        return cursor.getDouble(field(name));
      }

      @Override
      public String text(String name) {
        return cursor.getString(field(name));
      }
    });
    return event;
  }

  private String field(String name) {
    return Character.toUpperCase(name.charAt(0)) + name.substring(1);
  }
}
