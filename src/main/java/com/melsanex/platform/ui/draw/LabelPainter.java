package com.melsanex.platform.ui.draw;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

/**
 * Paints the cross hair's value label of a graph: the value at the height of the point, as a
 * label on the graph's value axis. Without graphics the label is only placed on the axis, to be
 * painted with the axis' own labels (e.g. into an image of the chart).
 */
public interface LabelPainter
{
  public void paintLabels(Graph graph, Graphics2D g, Point2D pt);
}
