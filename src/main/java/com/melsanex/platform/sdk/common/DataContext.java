package com.melsanex.platform.sdk.common;

import com.melsanex.platform.sdk.order_mgmt.Account;

import java.util.TimeZone;

/** The data a study works on: its data series, instrument, defaults and signals. */
public interface DataContext
{
  /** @return the current time (the replay time in replay mode) */
  long getCurrentTime();
  TimeZone getTimeZone();
  /** @return true if the chart is in replay mode */
  boolean isReplayMode();
  /** @return the primary instrument of this context */
  Instrument getInstrument();
  /** @return the data series for the bar size of the study */
  DataSeries getDataSeries();
  /** @return the data series for the given bar size */
  DataSeries getDataSeries(BarSize barSize);
  /** @return the bar size of the chart */
  BarSize getChartBarSize();
  /** @return true if the data is limited to regular trading hours */
  boolean isRTH();
  Defaults getDefaults();
  /** @return the trading account of the chart, null if there is none */
  Account getAccount();

  /**
   * Marks the given signal on the bar at index; an alert may be raised for it.
   * @param key the key of the signal declared in the runtime descriptor
   * @param message the message of the alert
   * @param value an optional value shown with the alert
   */
  void signal(int index, Object key, String message, Object value);
  /** Clears a signal marked on the bar at index */
  void clearSignal(int index, Object key);
  /** @return true if alerts are enabled for the given signal */
  boolean isSignalEnabled(Object key);
}
