/*
 * Price axis context preset with retracement on and labels hidden.
 */
package app.studies.presets;

import app.chart2.PriceAxisContext;

import com.melsanex.platform.ui.draw.DrawableArea;

public class SimpleChannelPreset extends PriceAxisContext {
  public SimpleChannelPreset(DrawableArea area) {
    super(area);
    this.getToolSettings().setRetracement(true);
    this.getToolSettings().setShowLabels(false);
  }
}
