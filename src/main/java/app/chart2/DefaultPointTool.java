/*
 * A RegressionChannel2 tool that turns on right extension when it is constructed.
 */
package app.chart2;

import com.melsanex.platform.ui.draw.DrawableArea;

/**
 * Default point drawing tool
 */
public class DefaultPointTool extends RegressionChannel2 {
  public DefaultPointTool(DrawableArea comp) {
    super(comp);
    setRightExtended(true);
  }
}
