/*
 * Builds a chart button shaped as a right-pointing arrow centred on the origin; clicking it resets
 * the scale of the graph's composite graph, and does nothing when there is none.
 */
package com.melsanex.platform.ui.draw.component.graph;

import app.chart3.PriceGraph;
import com.melsanex.platform.ui.draw.CompositeGraph;

import java.awt.geom.Path2D;

public class MarkerArrow extends ChartButton
{
  public MarkerArrow(PriceGraph graph)
  {
    super(graph);
    int x = 0, y = 0;
    int s = 12, s2 = 5, flare = 12;
    // Arrow pointing right: a shaft of half height s2 and a head of size flare
    Path2D.Double path = new Path2D.Double();
    // With s=12 and flare=12 the shaft runs from x=-12 to 0 between y=-5 and 5, then the head
    // widens to y=±12 and meets at the tip (12, 0).
    path.moveTo(x-s, y-s2);
    path.lineTo(x-s, y+s2);
    path.lineTo(x+s-flare, y+s2);
    path.lineTo(x+s-flare, y+flare);
    path.lineTo(x+s, y);
    path.lineTo(x+s-flare, y-flare);
    path.lineTo(x+s-flare, y-s2);
    setShape(path);
    onClick = () -> {
      CompositeGraph c = graph.getCompositeGraph();
      if (c == null) return;
      c.resetScale();
    };
  }
}
