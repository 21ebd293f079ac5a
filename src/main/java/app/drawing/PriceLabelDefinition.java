package app.drawing;

import com.melsanex.platform.common.Enums$PriceLabelType;
import com.melsanex.platform.databean.Settings;

/**
 * Default values for price labels: a plain price label with no custom text and the width set by
 * the drawing (0 until set).
 */
class PriceLabelDefinition extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    copyFrom(new ComponentModel().getDefinition());
    map("width", 0);
    map("labelType", Enums$PriceLabelType.PRICE);
    map("customText", (String)null);
    map("showLine", true);
  }
}
