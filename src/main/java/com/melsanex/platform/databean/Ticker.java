package com.melsanex.platform.databean;

import com.melsanex.platform.premium_study.VolumeProfile;
import com.melsanex.platform.sdk.common.BarOperation;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.DOMListener;
import com.melsanex.platform.sdk.common.DOMSnapshot;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.TickOperation;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.service.LorviTiaListener;
import com.melsanex.platform.service.ServiceManager;
import app.events2.TickListener;

import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.TimeZone;

/**
 * <p>Live quote data of one instrument</p>
 * Implemented by LiveTicker (the subscribed quote), CrossTicker (a quote converted through a
 * currency cross) and InstrumentImpl/TickerWrapper (the views handed to studies).
 */
public interface Ticker extends com.melsanex.platform.sdk.common.Instrument, Observable
{
  void addDepthListener(LorviTiaListener listener);
  void addListener(DOMListener listener);
  void addListener(TickOperation listener);
  void addPropertyChangeListener(PropertyChangeListener listener);
  void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);
  void addTickListener(TickListener listener);
  double calcCommission(float quantity);
  double calcCommission(int quantity);
  double calcPnL(double position, float price);
  double calcPnL(double position, int price);
  void destroy();
  void forEachBar(long startTime, long endTime, BarSize barSize, boolean rthOnly, BarOperation operation);
  void forEachTick(long startTime, long endTime, boolean rthOnly, boolean referenceRTHStart, TickOperation operation);
  String format(double val);
  String format(float val);
  float getAskPrice();
  int getAskSize();
  float getAskSizeAsFloat();
  List getBars(long endTime, int count, BarSize barSize, boolean rthOnly);
  List getBars(long startTime, long endTime, BarSize barSize, boolean rthOnly);
  float getBidPrice();
  int getBidSize();
  float getBidSizeAsFloat();
  Enums.Service getBroker();
  float getBuyPrice();
  float getChange();
  float getChangePer();
  float getCurrentPrice(float signedQty);
  List getDOMHistory();
  Enums.Service getDataSource();
  float getDayRange();
  float getDayRangePercent();
  float getDayVolume();
  int getDefaultQuantity();
  float getDefaultQuantityAsFloat();
  long getEndOfDay(long time, boolean useInstrumentTZ);
  long getEndOfMonth(long time, boolean useInstrumentTZ);
  long getEndOfWeek(long time, boolean useInstrumentTZ);
  long getEndOfYear(long time, boolean useInstrumentTZ);
  String getExchangeSymbol();
  float getHigh();
  float getHigh13Week();
  float getHigh26Week();
  float getHigh52Week();
  float getHighCalendarYear();
  float getHighPrevDay();
  MWInstrument getInstrument();
  float getInvChange();
  float getInvChangePer();
  String getKey();
  float getLastPrice();
  int getLastSize();
  float getLastSizeAsFloat();
  long getLastTimestamp();
  long getLastUpdate(String property);
  DOMSnapshot getLatestDOMHistory();
  LorviTia getLorviTia();
  float getLow();
  float getLow13Week();
  float getLow26Week();
  float getLow52Week();
  float getLowCalendarYear();
  float getLowPrevDay();
  float getMidpoint();
  float getOpen();
  float getPercentOffHigh();
  float getPercentOffLow();
  float getPercentOffOpen();
  double getPointSize();
  double getPointValue();
  float getPreviousClose();
  Object getProperty(String name);

  /** The numeric property with the name (see getProperty), or null when it is not a number */
  default Double getDouble(String name) {
    Object v = getProperty(name);
    return v instanceof Number ? ((Number)v).doubleValue() : null;
  }
  float getQuantityInc();
  float getSellPrice();
  float getSettlement();
  float getSpread();
  long getStartOfDay(long time, boolean useInstrumentTZ);
  long getStartOfEveningSession(long time);
  long getStartOfMonth(long time, boolean useInstrumentTZ);
  long getStartOfWeek(long time, boolean useInstrumentTZ);
  long getStartOfYear(long time, boolean useInstrumentTZ);
  String getSymbol();
  String getSymbolDisplay();
  double getTickSize();
  List getTicks(long startTime, long endTime, boolean rthOnly, boolean referenceRTHStart);
  TimeZone getTimeZone();
  Enums.InstrumentType getType();
  String getUnderlying();
  VolumeProfile getVolumeProfile(boolean rth);
  boolean isInsideTradingHours(long time, boolean rthOnly);
  void removeDepthListener(LorviTiaListener listener);
  void removeListener(DOMListener listener);
  void removeListener(TickOperation listener);
  void removePropertyChangeListener(PropertyChangeListener listener);
  void removePropertyChangeListener(String name, PropertyChangeListener listener);
  void removeTickListener(TickListener listener);
  double round(double val);
  float round(float val);

  /** True while the quotes come from a replay rather than the live feed. A live ticker is never replaying. */
  default boolean isReplay() { return false; }

  /** The current time of the feed behind this ticker: the service clock for a live ticker. */
  default long getCurrentTime() { return ServiceManager.getCurrentTime(); }

  /**
   * The property with the name (see getProperty) as text: decimals in the price format, other
   * values (sizes, counts, names) as they are, nothing when not set. LiveTicker knows the format
   * of each of its fields.
   */
  default String format(String name) {
    Object v = getProperty(name);
    if (v == null) return "";
    if (v instanceof Float || v instanceof Double) return format(((Number)v).doubleValue());
    return v.toString();
  }

  /** Formats a price with the instrument's price format. */
  default String formatPrice(float val) { return getInstrument().formatValue(val); }

  /** The midpoint between bid and ask, or the last price when there is no valid bid/ask. */
  default float getMidOrLast() {
    float mid = getMidpoint();
    return getInstrument().isValueValid(mid) ? mid : getLastPrice();
  }

  /**
   * The open profit or loss of a signed quantity entered at the given price, valued at the price
   * the position would be closed at now and converted to the given currency.
   */
  default double calcOpenPL(float signedQty, float entryPrice, String currency) {
    MWInstrument instr = getInstrument();
    float price = getCurrentPrice(signedQty);
    if (!instr.isValueValid(price)) return 0;
    return instr.convertTo(instr.calcPnL(entryPrice, price, signedQty), currency);
  }

  /** The id of the quote the prices came with (the rate an order at them refers to); none unless the feed sends one */
  default String getRateId() { return null; }
}
