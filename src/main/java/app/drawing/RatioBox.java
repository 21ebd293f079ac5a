/*
 * A RatioGrid variant saved as "ratioBox" and drawn by a ConnectorComponent. The two-position
 * constructor turns on both the top and bottom fans, while the no-argument constructor sets
 * neither.
 */
package app.drawing;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.component.ConnectorComponent;

public class RatioBox extends RatioGrid
{
  public RatioBox()
  {
  }
  
  public RatioBox(LinkedPosition coord1, LinkedPosition coord2)
  {
    super(coord1, coord2);
    setShowTopFan(true);
    setShowBottomFan(true);
  }
  
  @Override
  public String getName()
  {
    return "ratioBox";
  }

  @Override
  public Figure createFigure(DrawableArea area)
  {
    return new ConnectorComponent(this, (Graph)area);
  }
  
  @Override
  public boolean isExtendable()
  {
    return true;
  }
}
