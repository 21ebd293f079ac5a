package app.drawing;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.component.ExpansionComponent;

/**
 * A Fibonacci or Gann expansion: the move from the start to the middle point, projected from
 * the end point at the ratios of the settings.
 */
public class Expansion extends FibRatioSettings
{
  public Expansion()
  {
  }

  public Expansion(LinkedPosition start, LinkedPosition middle, LinkedPosition end)
  {
    setCoordinate(Enums$Coordinate.START, start);
    setCoordinate(Enums$Coordinate.MIDDLE, middle);
    setCoordinate(Enums$Coordinate.END, end);
  }

  @Override
  public String getType()
  {
    return "expansion";
  }

  @Override
  public Figure createFigure(DrawableArea area)
  {
    return new ExpansionComponent(this, (Graph)area);
  }

  @Override
  public Expansion clone()
  {
    return (Expansion)super.clone();
  }
}
