/*
 * Regression preset of the LINE type with extension on and the Gann ratio off, set right after the
 * parent constructor builds the settings.
 */
package app.studies.presets;

import app.chart2.ComponentContext;

import com.melsanex.platform.common.Enums$RegressionType;
import com.melsanex.platform.ui.draw.DrawableArea;

public class RegressionSlopeTool extends ComponentContext {

  public RegressionSlopeTool(DrawableArea parent) {
    super(parent);
    getSettings().setRegressionType(Enums$RegressionType.LINE);
    getSettings().setExtension(true);
    getSettings().setGannRatio(false);
  }
}
