// Stand-in for com.devexperts.qd.QDFactory of the QD library (not served by Maven Central): gives
// the default data scheme, holding the TimeAndSale and Candle records the history downloads use.
package com.devexperts.qd;

import com.devexperts.qd.DataRecord.FieldType;
import java.util.ArrayList;
import java.util.List;

public class QDFactory {
  private static DataScheme defaultScheme;

  public static synchronized DataScheme getDefaultScheme() {
    if (defaultScheme == null) {
      DataScheme s = new DataScheme();
      s.addRecord(record(1, "TimeAndSale", "Time:L", "Sequence:L", "ExchangeCode:S", "Price:D", "Size:D",
          "BidPrice:D", "AskPrice:D", "ExchangeSaleConditions:S", "AggressorSide:S", "ValidTick:L"));
      s.addRecord(record(2, "Candle", "Time:L", "Sequence:L", "Count:L", "Open:D", "High:D", "Low:D", "Close:D",
          "Volume:D", "VWAP:D", "BidVolume:D", "AskVolume:D", "ImpVolatility:D", "OpenInterest:D"));
      defaultScheme = s;
    }
    return defaultScheme;
  }

  /** Fields given as "Name:T" with T one of L (long), D (double), S (string). */
  private static DataRecord record(int id, String name, String... fields) {
    List<String> names = new ArrayList<>();
    List<FieldType> types = new ArrayList<>();
    for (String f : fields) {
      int i = f.indexOf(':');
      names.add(f.substring(0, i));
      char t = f.charAt(i + 1);
      types.add(t == 'L' ? FieldType.LONG : t == 'D' ? FieldType.DOUBLE : FieldType.STRING);
    }
    return new DataRecord(id, name, names, types);
  }
}
