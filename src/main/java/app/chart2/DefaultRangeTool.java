/*
 * A RegressionLine tool that turns on right extension when it is constructed.
 */
package app.chart2;

import com.melsanex.platform.ui.draw.DrawableArea;

/**
 * Default Range drawing tool
 */
public class DefaultRangeTool extends RegressionLine {
  public DefaultRangeTool(DrawableArea comp) {
    super(comp);
    setRightExtended(true);
  }
}
