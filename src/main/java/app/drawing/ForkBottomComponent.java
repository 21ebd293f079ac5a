package app.drawing;

import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.databean.Settings;

/**
 * The settings definition of channels (ChannelFigure): the ratio defaults, a sloped channel with
 * its range shown on the right.
 */
class ForkBottomComponent extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    copyFrom(new FibRatioDefinition());
    map("horizontal", false);
    map("showRange", true);
    map("rangeAlign", Enums$Align.RIGHT);
  }
}
