package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.ui.dock.DockItemFactory;

import app.chart.ChartPanel;
import app.ui.ChartActions;

/** A chart tab of a chart workspace, saved by the workspace's chart factory. */
public class ConsoleDockItem extends ChartDockable {

  public ConsoleDockItem(ChartPanel chartPanel) {
    super(chartPanel);
  }

  /** The factory that saves and restores the chart tabs of the context's workspace. */
  public static DockItemFactory factory(ChartActions context) {
    return createFactory(context);
  }

  @Override
  public ChartPanel getContent() {
    return getComponent();
  }
}
