package app.drawing;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;

import model.ElliottWaveModel;

/**
 * An Elliott wave label read from a file (tag "ewmarker"): the label model of a
 * synerel.SyneRelMarker, with no wave type or point until they are read.
 */
public class SyneRelMarker extends ElliottWaveModel
{
  public SyneRelMarker()
  {
    super(null, null);
  }

  @Override
  public String getType()
  {
    return "ewmarker";
  }

  @Override
  public Figure createFigure(DrawableArea area)
  {
    return new synerel.SyneRelMarker(this, (Graph)area);
  }
}
