/*
 * Creates an arrow drawing whose three points are pixel positions converted to chart coordinates.
 * The pane must be a Graph, because each of its three uses casts it.
 */
package app.chart2;

import annotations.ArrowDrawing;
import app.drawing.ArrowFigure;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

public class DefaultCrossLine extends ArrowDrawing {
  public DefaultCrossLine(DrawableArea pane) {
    super(new ArrowFigure(((Graph)pane).toCoordinate(10.0, 80.0),
                          ((Graph)pane).toCoordinate(110.0, 20.0),
                          ((Graph)pane).toCoordinate(20.0, 10.0), false), (Graph)pane);
  }
}
