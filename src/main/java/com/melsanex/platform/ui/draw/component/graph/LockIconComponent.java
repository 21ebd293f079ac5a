package com.melsanex.platform.ui.draw.component.graph;

import com.melsanex.platform.ui.draw.Graph;

import java.awt.BasicStroke;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;

/**
 * A padlock button on a graph: clicking it locks or unlocks the figures of the graph for editing.
 */
public class LockIconComponent extends ChartButton
{
  private boolean locked = false;

  public LockIconComponent(Graph graph)
  {
    super(graph);
    // A body of 9 by 6 below a shackle of radius 3
    Area shape = new Area(new Rectangle2D.Double(-4.5, -1, 9, 6));
    shape.add(new Area(new BasicStroke(1.5f).createStrokedShape(new Arc2D.Double(-3, -6, 6, 8, 0, 180, Arc2D.OPEN))));
    setShape(shape);
    this.onClick = () -> {
      locked = !locked;
      graph.setReadOnly(locked);
      graph.requestRepaint();
    };
  }

  public boolean isLocked()
  {
    return locked;
  }
}
