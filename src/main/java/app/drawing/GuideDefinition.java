/*
 * Declares the keys and default values of a Guide's settings on top of those of a plain
 * ComponentModel. It also registers earlier key names as aliases, so data stored under those names
 * loads into the current keys.
 */
package app.drawing;

import com.melsanex.common.ColorConstants;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.sdk.common.FontInfo;

import fonts.FontDefaults;

import java.awt.Color;

/**
 * Settings definition for a Guide indicator
 */
class GuideDefinition extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    ComponentModel s=new ComponentModel();
    // Starts from the base model's mappings, so the guide keeps every generic component key and
    // adds its own below.
    copyFrom(s.getDefinition());
    map("name", (String)null);
    map("horizontal", true);
    // The supplier builds a new indicator font for each default: the indicator font, black on
    // white, enabled, so the axis indicator shows by default.
    map("indFont", (FontInfo)null, () -> new FontInfo(FontDefaults.getIndicatorFont(), ColorConstants.BLACK, ColorConstants.WHITE, true));
    map("indColor", (Color)null);
    map("indUseLineColor", true);
    map("showLbl", false);
    // The label font defaults to disabled with no colors.
    map("lblFont", (FontInfo)null, () -> new FontInfo(FontDefaults.getIndicatorFont(), null, null, false));
    map("lblText", (String)null);
    map("lblAlign", Enums$Align.RIGHT);
    map("lblColor", (Color)null);
    map("lblUseLineColor", true);
    
    // Each call takes the current key first and the earlier name second. For example, a stored
    // "labelColor" loads into indColor.
    mapOldNames("indColor", "labelColor");
    mapOldNames("indUseLineColor", "useLineColor");
    mapOldNames("lblUseLineColor", "labelFillUseLineColor");
    mapOldNames("lblColor", "labelFillColor");
    mapOldNames("lblAlign", "labelAlign");
    mapOldNames("lblText", "labelText");
    mapOldNames("showLbl", "showLabel");
    
  }
}
