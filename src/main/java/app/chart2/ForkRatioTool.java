package app.chart2;

import app.drawing.Fork;

import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.RatioComponent;

/**
 * A ratio drawing whose ratio is one fork ratio chosen from a list (the pitchforks), where the
 * other ratio drawings switch their ratio kinds on and off.
 */
public abstract class ForkRatioTool extends RatioComponent
{
  protected ForkRatioTool(Fork fork, Graph graph, Enums$Feature feature)
  {
    super(fork, graph, feature);
  }
}
