/*
 * Regression preset of the LINE type with circles on and the Gann ratio off, set right after the
 * parent constructor builds the settings.
 */
package app.studies.presets;

import app.chart2.ComponentContext;

import com.melsanex.platform.common.Enums$RegressionType;
import com.melsanex.platform.ui.draw.DrawableArea;

public class RegressionTrendTool extends ComponentContext {

  public RegressionTrendTool(DrawableArea parent) {
    super(parent);
    getSettings().setRegressionType(Enums$RegressionType.LINE);
    getSettings().setCircles(true);
    getSettings().setGannRatio(false);
  }
}
