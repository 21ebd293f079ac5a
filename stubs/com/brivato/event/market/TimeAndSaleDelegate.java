// Stand-in for com.brivato.event.market.TimeAndSaleDelegate of the vendor's market data API (not
// served by Maven Central): makes TimeAndSale events from TimeAndSale data records.
package com.brivato.event.market;

import com.brivato.api.impl.EventDelegate;
import com.brivato.api.impl.EventDelegateFlags;
import com.devexperts.qd.DataRecord;
import com.devexperts.qd.QDContract;
import java.util.EnumSet;

public class TimeAndSaleDelegate extends EventDelegate<TimeAndSale> {
  public TimeAndSaleDelegate(DataRecord record, QDContract contract, EnumSet<EventDelegateFlags> flags) {
    super(record, contract, flags, TimeAndSale::new);
  }
}
