/*
 * One ratio level of a ratio drawing: its ratio, enabled and use-defaults flags, outline style,
 * line style and label font info, all stored as keyed settings. The ratio is mirrored in the
 * cachedRatio field, which matchesRatio and compareRatio read; setRatio and onChange both refresh
 * it. Levels can be built from a line style, a ratio, JSON or XML. They sort by ratio through
 * compareTo.
 */
package app.drawing;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$OutlineStyle;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.sdk.common.FontInfo;

import chart.style.LineStyle;

import java.awt.Color;

import org.json.JSONObject;
import org.w3c.dom.Element;

import com.melsanex.common.util.DomXmlUtil;

public class RatioLevel extends Settings implements Comparable
{
  // copy of the "ratio" setting, kept in sync by onChange
  private double cachedRatio;
  
  public RatioLevel()
  {
  }
  
  public RatioLevel(LineStyle ls)
  {
    if (ls != null)
      set("line", ls.copy());
  }

  public RatioLevel(JSONObject jo)
  {
    fromJSON(jo);
  }
  
  public RatioLevel(double ratio)
  {
    setRatio(ratio);
  }

  public RatioLevel(double ratio, Color textColor, Color fillColor)
  {
    this.setRatio(ratio);
    // Keeps the current font. If getFontInfo returns null, fi.getFont throws.
    FontInfo fi = getFontInfo();
    set("fi", new FontInfo(fi.getFont(), textColor, fillColor, true));
    // Turns off useDefaults, which the definition maps to true.
    setUseDefaults(false);
  }
  
  public boolean matchesRatio(double ratio)
  {
    // Both sides are rounded to 6 decimals before comparing, so 0.6180339 and 0.618034 both become
    // 0.618034 and match.
    return CommonUtil.round(ratio, 6) == CommonUtil.round(cachedRatio, 6);
  }

  public boolean isEnabled()
  {
    return is("enabled");
  }

  public void setEnabled(boolean showLevels)
  {
    set("enabled", showLevels);
  }

  public boolean isUseDefaults()
  {
    return is("useDefaults");
  }

  public void setUseDefaults(boolean useDefaults)
  {
    set("useDefaults", useDefaults);
  }

  public double getRatio()
  {
    return get("ratio", 0.0);
  }

  public void setRatio(double ratio)
  {
    set("ratio", ratio);
    // Keeps the cache equal to the stored ratio.
    cachedRatio = ratio;
  }

  public LineStyle getLine()
  {
    return get("line");
  }

  public FontInfo getFontInfo()
  {
    return get("fi");
  }
  
  public Enums$OutlineStyle getOutlineStyle()
  {
    return get("outline");
  }
  
  public void setOutlineStyle(Enums$OutlineStyle style)
  {
    set("outline", style);
  }

  @Override
  public void fromJSON(JSONObject jo)
  {
    super.fromJSON(jo);
    FontInfo fi = getFontInfo();
    if (jo.has("font"))
      fi = new FontInfo(jo.getFont("font"), fi.getColor(), fi.getBgColor(), true);
    if (jo.has("fillColor"))
      fi = new FontInfo(fi.getFont(), fi.getColor(), jo.getColor("fillColor"), true);
    if (jo.has("textColor"))
      fi = new FontInfo(fi.getFont(), jo.getColor("textColor"), fi.getBgColor(), true);
    set("fi", fi);
  }

  @Override
  protected void onChange(String key, Object oldVal, Object newVal)
  {
    // Refreshes the cache whenever the "ratio" key is reported as changed, not only through
    // setRatio.
    if (CommonUtil.isEqual(key, "ratio"))
      cachedRatio = get("ratio", 0.0);
  }

  public void loadXml(Element el)
  {
    // Blank attributes leave the matching value as it is.
    String s = el.getAttribute("value");
    if (!CommonUtil.isBlank(s))
      setRatio(CommonUtil.parseDouble(s));
    s = el.getAttribute("enabled");
    if (!CommonUtil.isBlank(s))
      setEnabled(CommonUtil.toBoolean(s));
    s = el.getAttribute("useDefaults");
    if (!CommonUtil.isBlank(s))
      setUseDefaults(CommonUtil.toBoolean(s));
    s = el.getAttribute("defaultLine");
    if (!CommonUtil.isBlank(s))
    {
      // The flag is inverted: defaultLine true disables the level's own line. This needs getLine
      // to be non-null.
      boolean b = CommonUtil.toBoolean(s);
      getLine().setEnabled(!b);
    }
    try
    {
      // A blank or unknown outline makes valueOf throw. The exception is ignored and the outline
      // stays.
      s = el.getAttribute("outline");
      set("outline", Enums$OutlineStyle.valueOf(s));
    }
    catch (Exception e) {}
    s = el.getAttribute("lineWidth");
    if (!CommonUtil.isBlank(s))
      getLine().setWidth(CommonUtil.parseFloat(s));
    
    s = el.getAttribute("lineStyle");
    if (!CommonUtil.isBlank(s))
      getLine().setDash(CommonUtil.parseLineStyle(s));

    Element e2 = DomXmlUtil.findChildElement("lineColor", el);
    if (e2 != null)
      getLine().setColor(CommonUtil.parseColor(e2));
    FontInfo fi = getFontInfo();
    s = el.getAttribute("defaultFont");
    if (!CommonUtil.isBlank(s))
      fi = new FontInfo(fi.getFont(), fi.getColor(), fi.getBgColor(), !CommonUtil.toBoolean(s));
    e2 = DomXmlUtil.findChildElement("fillColor", el);
    if (e2 != null)
      fi = new FontInfo(fi.getFont(), fi.getColor(), CommonUtil.parseColor(e2), fi.isEnabled());
    e2 = DomXmlUtil.findChildElement("textColor", el);
    if (e2 != null)
      fi = new FontInfo(fi.getFont(), CommonUtil.parseColor(e2), fi.getBgColor(), fi.isEnabled());
    e2 = DomXmlUtil.findChildElement("font", el);
    if (e2 != null)
      fi = new FontInfo(UIUtil.parseFont(e2), fi.getColor(), fi.getBgColor(), fi.isEnabled());
    set("fi", fi);
  }

  @Override
  public RatioLevel clone()
  {
    try
    {
      // Any exception from the superclass clone yields null instead.
      return (RatioLevel)super.clone();
    }
    catch (Exception e)
    {
      return null;
    }
  }
  
  public int compareRatio(RatioLevel level)
  {
    // A null level sorts below this one.
    if (level == null)
      return 1;
    if (level.cachedRatio == cachedRatio)
      return 0;
    // Exact comparison, unlike the rounding in matchesRatio. Levels sort in ascending ratio: this
    // level at 0.5 against one at 0.618 gives -1.
    return level.cachedRatio > cachedRatio ? -1 : 1;
  }
  
  @Override
  public int compareTo(Object o)
  {
    // Throws ClassCastException for anything that is not a RatioLevel.
    return compareRatio((RatioLevel)o);
  }
  
  @Override
  protected Settings.Definition getDefinition()
  {
    return definition;
  }

  private static Settings.Definition definition = new RatioLevelDefinition();
}
