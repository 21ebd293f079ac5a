package com.melsanex.platform.sdk.common;

import java.util.List;
import java.util.TimeZone;

/** A tradable instrument with its quotes, trading hours and historical data. */
public interface Instrument
{
  String getSymbol();
  String getExchangeSymbol();
  Enums.InstrumentType getType();

  /** @return the price formatted with the precision of the instrument */
  String format(double price);
  /** @return the price rounded to the tick size of the instrument */
  float round(float price);
  double round(double price);
  double getTickSize();
  double getPointSize();

  float getLastPrice();
  float getAskPrice();
  float getBidPrice();
  /** @return the time of the last update */
  long getLastTimestamp();

  TimeZone getTimeZone();
  long getStartOfDay(long time, boolean rth);
  long getEndOfDay(long time, boolean rth);
  long getStartOfWeek(long time, boolean rth);
  long getEndOfWeek(long time, boolean rth);
  long getStartOfMonth(long time, boolean rth);
  long getEndOfMonth(long time, boolean rth);
  /** @return the start of the evening session that the given time lies in */
  long getStartOfEveningSession(long time);
  /** @return true if the given time lies inside the trading hours (regular hours only when rth) */
  boolean isInsideTradingHours(long time, boolean rth);

  /** Passes the ticks between startTime and endTime to the operation, optionally with the quotes */
  void forEachTick(long startTime, long endTime, boolean rth, boolean parseQuotes, TickOperation operation);

  /** Passes the trades between startTime and endTime to the operation */
  default void forEachTick(long startTime, long endTime, boolean rth, TickOperation operation)
  {
    forEachTick(startTime, endTime, rth, false, operation);
  }

  /** Adds a listener for the depth of market of the instrument */
  void addListener(DOMListener listener);
  /** Removes a listener for the depth of market of the instrument */
  void removeListener(DOMListener listener);
  /** @return the recorded depth of market snapshots (DOMSnapshot) */
  List getDOMHistory();
  /** @return the latest depth of market snapshot */
  DOMSnapshot getLatestDOMHistory();
}
