package com.melsanex.platform.ui.console.dock;

import app.chart.ChartPanel;

/** A dock tab showing a chart; a detached one is not shown at present (its chart is off scene). */
public interface ChartDockTab {
  ChartPanel getChart();

  boolean isDetached();
}
