package app.drawing;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import annotations.EllipseComponent;

/**
 * The settings of an ellipse drawn in the box between two corners, outlined and optionally
 * filled.
 */
public class Ellipse extends ComponentModel
{
  public Ellipse()
  {
  }

  public Ellipse(LinkedPosition topLeft, LinkedPosition bottomRight)
  {
    setCoordinate(Enums$Coordinate.TOP_LEFT, topLeft);
    setCoordinate(Enums$Coordinate.BOTTOM_RIGHT, bottomRight);
  }

  @Override
  public String getType()
  {
    return "ellipse";
  }

  @Override
  public Figure createFigure(DrawableArea graph)
  {
    return new EllipseComponent(this, (Graph)graph);
  }

  @Override
  public boolean isMovable()
  {
    return true;
  }

  @Override
  public boolean isResizable()
  {
    return true;
  }

  @Override
  public boolean hasOutline()
  {
    return true;
  }

  @Override
  public boolean supportsFill()
  {
    return true;
  }
}
