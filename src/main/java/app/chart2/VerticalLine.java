/*
 * Line tool that builds a vertical line model from coordinates created at (50, 50) and (50, 150);
 * the area must be a Graph.
 */
package app.chart2;

import app.drawing.LineDrawing;

import com.melsanex.platform.common.Enums$LineType;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

/**
 * A vertical line tool.
 */
public class VerticalLine extends BaseLineTool {

  public VerticalLine(DrawableArea area) {
    super(new LineDrawing(((Graph)area).createCoordinate(50, 50), ((Graph)area).createCoordinate(50, 150), Enums$LineType.VERTICAL), (Graph)area);
  }

}
