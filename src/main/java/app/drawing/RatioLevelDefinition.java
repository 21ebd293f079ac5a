/*
 * Default settings for every RatioLevel: enabled and useDefaults on, no ratio, a rounded outline,
 * a new line style, and null font info with a supplier for black-on-white ratio label font info.
 * The older key "value", the attribute name loadXml reads, is tied to "ratio".
 */
package app.drawing;

import app.licensing.AppSettings;
import chart.style.LineStyle;
import com.melsanex.common.ColorConstants;
import com.melsanex.platform.common.Enums$OutlineStyle;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.sdk.common.FontInfo;

class RatioLevelDefinition extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    map("enabled", true);
    map("useDefaults", true);
    map("ratio", (Double)null);
    map("outline", Enums$OutlineStyle.ROUNDED);
    map("line", new LineStyle("", null, 1f, null, false));
    map("fi", (FontInfo)null, () -> new FontInfo(AppSettings.getRatioLabelFont(), ColorConstants.BLACK, ColorConstants.WHITE, false));
    
    mapOldNames("ratio", "value");
  }
}
