// Stand-in for com.brivato.event.candle.CandleDelegate of the vendor's market data API (not served
// by Maven Central): makes Candle events from Candle data records.
package com.brivato.event.candle;

import com.brivato.api.impl.EventDelegate;
import com.brivato.api.impl.EventDelegateFlags;
import com.devexperts.qd.DataRecord;
import com.devexperts.qd.QDContract;
import java.util.EnumSet;

public class CandleDelegate extends EventDelegate<Candle> {
  public CandleDelegate(DataRecord record, QDContract contract, EnumSet<EventDelegateFlags> flags) {
    super(record, contract, flags, Candle::new);
  }
}
