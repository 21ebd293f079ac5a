package com.melsanex.platform.ui.console.dock;

import app.chart.ChartPanel;

/**
 * A chart tab of a docked page, as the tab station makes and syncs it: a chart dockable holding
 * the chart panel as its node.
 */
public class DomStudy extends ChartDockable {

  public DomStudy(ChartPanel chartPanel) {
    super(chartPanel);
  }
}
