package com.melsanex.platform.ui.draw.component.graph;

import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.BasicStroke;

/**
 * A magnifier button on a graph: clicking it scales the graph to fit its values again.
 */
public class ZoomIconComponent extends ChartButton
{
  public ZoomIconComponent(Graph graph)
  {
    super(graph);
    // A ring of radius 3.5 at the top left with a handle to the bottom right
    Area shape = new Area(new BasicStroke(1.5f).createStrokedShape(new Ellipse2D.Double(-5, -5, 7, 7)));
    shape.add(new Area(new BasicStroke(2f).createStrokedShape(new Line2D.Double(1, 1, 5, 5))));
    setShape(shape);
    this.onClick = () -> {
      graph.setAutoScale(true);
      graph.refresh();
    };
  }
}
