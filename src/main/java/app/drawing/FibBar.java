package app.drawing;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;

/**
 * Fibonacci ratios laid over a bar's range (tag "fibBar"), drawn by a FibBarComponent.
 */
public class FibBar extends FibRatioSettings
{
  public FibBar()
  {
  }

  @Override
  public String getTypeKey()
  {
    return "fibBar";
  }

  @Override
  public Figure createFigure(DrawableArea graph)
  {
    return new app.studies.presets.FibBarComponent(this, (Graph)graph);
  }
}
