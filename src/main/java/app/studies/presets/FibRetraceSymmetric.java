/*
 * Configures a channel preset: extension on, the preset ratios applied, then the 0 and 0.5 ratios
 * dropped from them.
 */
package app.studies.presets;

import app.chart2.ChannelComponent;

import com.melsanex.platform.ui.draw.DrawableArea;

public class FibRetraceSymmetric extends ChannelComponent {

  public FibRetraceSymmetric(DrawableArea parent) {
    super(parent);
    getSettings().setExtension(true);
    getSettings().applyPreset();
    getSettings().removeRatio(0d);
    getSettings().removeRatio(0.5d);
  }
}
