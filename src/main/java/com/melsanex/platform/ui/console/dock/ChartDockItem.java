package com.melsanex.platform.ui.console.dock;

import app.chart.ChartPanel;

import java.util.List;

import javafx.beans.property.ObjectProperty;

/**
 * A window or tab holding charts that a replay bar drives: its selected chart, all its charts,
 * and whether it shows the replay bar.
 */
public interface ChartDockItem {
  /** The selected chart panel. */
  ObjectProperty<ChartPanel> chartProperty();

  ChartPanel getChart();

  /** Every chart panel it holds. */
  List getCharts();

  void setReplayBarVisible(boolean visible);
}
