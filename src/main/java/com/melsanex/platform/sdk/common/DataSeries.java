package com.melsanex.platform.sdk.common;

import java.awt.Color;
import java.util.List;

/**
 * The bars of an instrument at one bar size together with the values that studies compute for
 * each bar. Values are stored per bar index under a key (usually an enum constant of the study).
 */
public interface DataSeries
{
  /** @return the number of bars */
  int size();
  /** @return true if the series has bars */
  boolean hasData();
  BarSize getBarSize();
  Instrument getInstrument();

  /** @return the index of the bar that holds the given time, -1 if there is none */
  int findIndex(long time);
  /** @return the start time of the bar at index */
  long getStartTime(int index);
  /** @return the end time of the bar at index */
  long getEndTime(int index);
  /** @return the start time of the latest bar */
  long getStartTime();
  /** @return the end time of the latest bar */
  long getEndTime();
  /** @return the index of the first visible bar */
  int getStartIndex();
  /** @return the index of the last visible bar */
  int getEndIndex();
  long getVisibleStartTime();
  long getVisibleEndTime();
  /** @return true if the latest bar of the series is shown */
  boolean isLatestData();

  float getOpen(int index);
  float getHigh(int index);
  float getLow(int index);
  float getClose(int index);
  long getVolume(int index);

  /** @return true if the bar at index has closed */
  boolean isBarComplete(int index);
  /** @return true if the study marked its values of the bar at index as complete */
  boolean isComplete(int index);
  /** Marks the values of the bar at index as complete: they are not calculated again */
  void setComplete(int index);
  void setComplete(int index, boolean complete);

  Double getDouble(int index, Object key);
  double getDouble(int index, Object key, double defaultValue);
  /** @return the values stored under the key for the bars from start to end */
  double[] getDoubles(int start, int end, Object key);
  void setDouble(int index, Object key, Double value);
  Float getFloat(int index, Object key);
  void setFloat(int index, Object key, Float value);
  void setBoolean(int index, Object key, Boolean value);
  Object getValue(int index, Object key);
  void setValue(int index, Object key, Object value);
  /** Breaks the path of the key at the bar at index (the line is not joined to the previous bar) */
  void setPathBreak(int index, Object key, boolean value);
  /** Sets the color of the bar (histogram) of the key at index */
  void setBarColor(int index, Object key, Color color);
  /** Sets the color of the path (line) of the key at index */
  void setPathColor(int index, Object key, Color color);

  /** @return the moving average of the given method over the periods ending at index */
  Double ma(Enums.MAMethod method, int index, int periods, Object key);
  /** @return the average true range over the periods ending at index */
  Double atr(int index, int periods);
  /**
   * @return the swing points (SwingPoint) of the series: highs or lows that are the highest or
   * lowest of the bars around them
   */
  List calcSwingPoints(boolean isHigh, int numberAround);
}
