package app.drawing;

import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.databean.Settings;

/**
 * Default values for support/resistance zones: lines shown and prices hidden (as the cached flags
 * of SupportResist start), the range shown, height free.
 */
class SupportResistDefinition extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    copyFrom(new ComponentModel().getDefinition());
    map("showRange", true);
    map("showLines", true);
    map("showPrices", false);
    map("fixedHeight", false);
    map("heightTicks", 0);
    map("rangeAlign", Enums$Align.RIGHT);
    map("pricesAlign", Enums$Align.LEFT);
  }
}
