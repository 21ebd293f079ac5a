package com.melsanex.platform.ui.draw;

import java.awt.geom.Point2D;

/**
 * A position picked on a chart (a time and a price) that a tool anchors a drawing to, and that
 * can be shown on any graph of the same instrument.
 */
public class AnchorPoint extends LinkedPosition
{
  public AnchorPoint()
  {
    super();
  }

  public AnchorPoint(long time, double value)
  {
    super(time, value);
  }

  public AnchorPoint(LinkedPosition pos)
  {
    super(pos);
  }

  /**
   * The pixel location of this anchor on the given graph, or null when there is no graph or the
   * graph has no data to place it against.
   */
  public Point2D getPointFor(Graph graph)
  {
    if (graph == null || graph.isDestroyed() || !graph.isInitialized()) return null;
    return getLocation(graph);
  }

  @Override
  public AnchorPoint copy()
  {
    return new AnchorPoint(this);
  }
}
