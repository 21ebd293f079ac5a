/*
 * A connector line between two positions, saved under the name "quadLine", whose figure is the
 * app.chart2.QuadLine; createFigure casts the area, so it must be a Graph.
 */
package app.drawing;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

public class QuadLine extends ConnectorLine
{
  public QuadLine()
  {
  }
  
  public QuadLine(LinkedPosition start, LinkedPosition end)
  {
    super(start, end);
  }
  
  @Override
  public String getName()
  {
    return "quadLine";
  }

  @Override
  public Figure createFigure(DrawableArea area)
  {
    return new app.chart2.QuadLine(this, (Graph)area);
  }
}
