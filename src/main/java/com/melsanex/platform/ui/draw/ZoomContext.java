package com.melsanex.platform.ui.draw;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.sdk.common.BarSize;

/**
 * Remembers the zoom anchor, either by timestamp or by bar index, together with bar size and
 * width.
 */
class ZoomContext {
  ZoomContext(CompositeGraph parent, long timestamp, BarSize barSize, int barWidth) {
    this.timestamp = timestamp;
    this.barSize = barSize;
    this.barWidth = barWidth;
  }
  
  /**
   * Index-based form; the timestamp stays -1, so isUnset() reports true for contexts built here.
   */
  ZoomContext(CompositeGraph parent, BarSize barSize, int barWidth, int index) {
    this.barSize = barSize;
    this.barWidth = barWidth;
    this.index = index;
  }
  
  long getTimestamp() { return timestamp; }
  
  int getBarWidth(){ return barWidth; }

  int getIndex() { return index; }
  
  BarSize getBarSize() { return barSize; }

  /** The zoom level is the bar width the context was taken with. */
  int getZoomLevel() { return barWidth; }

  /** The end time of the view, for a context kept by timestamp. */
  long getEndTime() { return timestamp; }

  /** The bars shown, for a context taken at the live end (index-based form). */
  int getBarCount() { return index; }

  /** A context taken at the live end is the index-based form, with no timestamp. */
  boolean isAtEnd() { return isUnset(); }
  
  /**
   * Checks only the timestamp, so an index-based context still counts as unset.
   */
  boolean isUnset() { return timestamp == -1; }
  
  @Override
  public String toString() {
    return "ZoomContext() " + CommonUtil.format(timestamp) + " barWidth: " + barWidth + " barSize: " + barSize;
  }

  /**
   * -1 means no timestamp, which is what isUnset() tests for.
   */
  private long timestamp = -1;
  private int barWidth;
  private int index = -1;
  private BarSize barSize;
}
