package app.drawing;

import com.melsanex.common.ColorConstants;
import com.melsanex.platform.databean.Settings;

import chart.style.LineStyle;

/**
 * The settings definition of connector lines (ConnectorLine): the line to the source point is a
 * one pixel, 3-on 3-off dashed gray line, as a source line read without a stored dash gets.
 */
class AlertSnapshot extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    copyFrom(new ComponentModel().getDefinition());
    map("srcLine", (LineStyle)null, () -> new LineStyle(null, ColorConstants.GRAY, 1f, new float[]{3, 3}));
  }
}
