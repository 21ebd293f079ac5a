/*
 * Regression preset of the LINE type with half arcs on and the Gann ratio off, set right after the
 * parent constructor builds the settings.
 */
package app.studies.presets;

import app.chart2.ComponentContext;

import com.melsanex.platform.common.Enums$RegressionType;
import com.melsanex.platform.ui.draw.DrawableArea;

public class RegressionVarianceTool extends ComponentContext {

  public RegressionVarianceTool(DrawableArea parent) {
    super(parent);
    getSettings().setRegressionType(Enums$RegressionType.LINE);
    getSettings().setHalfArcs(true);
    getSettings().setGannRatio(false);
  }
}
