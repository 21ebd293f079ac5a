package com.melsanex.platform.databean;

import com.melsanex.platform.common.Enums$Size;

/**
 * Defaults of the quote board settings: the size of the buy/sell buttons, their colors and what
 * they show.
 */
class QuoteSettingsDefinition extends Settings.Definition {
  @Override
  protected void doMapping() {
    map("bsSize", Enums$Size.MEDIUM);
    map("bsGreen", false);
    map("bsPrice", true);
    map("bsSpread", true);
    map("bsRoll", false);
    map("showActiveContract", true);
  }
}
