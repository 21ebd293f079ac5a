package app.drawing;

import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.databean.Settings;

/**
 * Default values for range tools: the ratio defaults, with the range label on the right.
 */
class RangeDefinition extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    copyFrom(new FibRatioDefinition());
    map("rangeAlign", Enums$Align.RIGHT);
  }
}
