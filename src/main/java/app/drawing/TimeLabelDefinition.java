package app.drawing;

import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.databean.Settings;

/**
 * Default values for time labels: time and bar count shown with the line, price and end mark off,
 * the height set by the drawing (0 until set).
 */
class TimeLabelDefinition extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    copyFrom(new ComponentModel().getDefinition());
    map("height", 0);
    map("showPrice", false);
    map("showBars", true);
    map("showTime", true);
    map("showLine", true);
    map("showEnd", false);
    map("showOutline", true);
    map("textInfo", (FontInfo)null);
  }
}
