package app.instrument;

import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.databean.Exchange;

import java.util.Date;

/**
 * One symbol of the symbol database, as read from a symbol list or futures file, before it is
 * made into an instrument.
 */
class SymbolInfo2 {
  String symbol;
  String sourceDescription;
  /** The exchange the symbol trades on; null when the file names none. */
  Exchange contract;
  Enums$InstrumentType instrumentType;
  double minTick;
  double pointSize;
  double pointValue;
  String underlying;
  Date expiryDate;
  String tradingHoursId;

  SymbolInfo2(String symbol, String sourceDescription, Exchange contract) {
    this.symbol = symbol;
    this.sourceDescription = sourceDescription;
    this.contract = contract;
  }
}
