/*
 * Configures a regression channel preset: retracement on, Gann ratio off, the preset applied, and
 * only then ratios 0 and 0.5 removed from the list it set up.
 */
package app.studies.presets;

import app.chart2.RegressionChannel2;

import com.melsanex.platform.ui.draw.DrawableArea;

public class FibChannelRange extends RegressionChannel2 {

  public FibChannelRange(DrawableArea parent) {
    super(parent);
    getSettings().setRetracement(true);
    getSettings().setGannRatio(false);
    getSettings().applyPreset();
    getSettings().removeRatio(0d);
    getSettings().removeRatio(0.5d);
  }
}
