/*
 * Regression preset of the LINE type with fan and extended display on and the Gann ratio off, set
 * after the parent builds the settings.
 */
package app.studies.presets;

import app.chart2.ComponentContext;

import com.melsanex.platform.common.Enums$RegressionType;
import com.melsanex.platform.ui.draw.DrawableArea;

public class RegressionChannelTool extends ComponentContext {

  public RegressionChannelTool(DrawableArea parent) {
    super(parent);
    getSettings().setRegressionType(Enums$RegressionType.LINE);
    getSettings().setFan(true);
    getSettings().setExtended(true);
    getSettings().setGannRatio(false);
  }
}
