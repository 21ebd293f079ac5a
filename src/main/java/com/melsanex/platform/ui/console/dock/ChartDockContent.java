package com.melsanex.platform.ui.console.dock;

import app.chart.ChartPanel;

/**
 * The chart tab a dragged-out chart becomes in its new floating station: a chart dockable over a
 * new chart panel of the same analysis.
 */
public class ChartDockContent extends ChartDockable {

  public ChartDockContent(ChartPanel chartPanel) {
    super(chartPanel);
  }
}
