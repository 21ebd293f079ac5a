package com.melsanex.platform.ui.draw;

import java.util.List;

import javafx.beans.property.BooleanProperty;

/**
 * A chart as its graphs see it: the graphs it shows and whether their studies are grouped.
 */
public interface ChartView
{
  public List<Graph> getGraphs();

  public BooleanProperty getGroupStudiesProperty();

  /** Lays out and repaints the panes of the chart. */
  public void refreshPanels();

  /** Repaints every graph of the chart. */
  public void repaint();
}
