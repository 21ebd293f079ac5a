/*
 * A channel component with the fan and Gann flags set on its channel settings at construction.
 */
package app.drawing.gann;

import app.chart2.ChannelComponent;

import com.melsanex.platform.ui.draw.DrawableArea;

public class GannFlaggedFanA extends ChannelComponent {
  public GannFlaggedFanA(DrawableArea area) {
    super(area);
    getChannelSettings().setFanMode(true);
    getChannelSettings().setGannMode(true);
  }
}
