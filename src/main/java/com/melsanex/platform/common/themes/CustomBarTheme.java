package com.melsanex.platform.common.themes;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.DomXmlUtil;

import java.awt.Color;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * <p>A bar theme made by the user</p>
 * An outline left unset follows its fill (see BarTheme); setDark starts the theme from the
 * colors of the built-in green theme of that darkness.
 */
public class CustomBarTheme extends BarTheme
{
  public CustomBarTheme() {
    id = UUID.randomUUID().toString();
    setDark(true);
  }

  public CustomBarTheme(JSONObject json) {
    this();
    fromJSON(json);
  }

  @Override
  public boolean isBuiltIn() { return false; }

  public void setName(String name) { this.name = name; }

  /** Sets the darkness and resets every color to the built-in green theme of that darkness */
  @Override
  public void setDark(boolean dark) {
    super.setDark(dark);
    BarTheme base = BarTheme.getTheme(dark ? "dark_green" : "light_green");
    if (base == null) return;
    barUp = base.barUp; barDown = base.barDown; barNeutral = base.barNeutral; barInside = base.barInside; barOutside = base.barOutside;
    barUpOutline = barDownOutline = barNeutralOutline = barInsideOutline = barOutsideOutline = null;
    priceLine = base.priceLine; topFill = base.topFill; bottomFill = base.bottomFill;
  }

  public Color getBarUp() { return barUp; }
  public void setBarUp(Color c) { if (c != null) barUp = c; }
  public void setBarUpColor(Color c) { setBarUp(c); }
  public Color getBarUpOutline() { return getPriceUpBar(); }
  public void setBarUpOutline(Color c) { barUpOutline = c; }
  public boolean isDefaultBarUpOutline() { return barUpOutline == null; }

  public Color getBarDown() { return barDown; }
  public void setBarDown(Color c) { if (c != null) barDown = c; }
  public void setBarDownColor(Color c) { setBarDown(c); }
  public Color getBarDownOutline() { return getPriceDownBar(); }
  public void setBarDownOutline(Color c) { barDownOutline = c; }
  public boolean isDefaultBarDownOutline() { return barDownOutline == null; }

  public Color getBarNeutral() { return barNeutral; }
  public void setBarNeutral(Color c) { if (c != null) barNeutral = c; }
  public void setBarNeutralColor(Color c) { setBarNeutral(c); }
  public Color getBarNeutralOutline() { return getPriceFlatBar(); }
  public void setBarNeutralOutline(Color c) { barNeutralOutline = c; }
  public boolean isDefaultBarNeutralOutline() { return barNeutralOutline == null; }

  public Color getBarInside() { return barInside; }
  public void setBarInside(Color c) { if (c != null) barInside = c; }
  public void setBarInsideColor(Color c) { setBarInside(c); }
  public Color getBarInsideOutline() { return getPriceInsideBar(); }
  public void setBarInsideOutline(Color c) { barInsideOutline = c; }
  public boolean isDefaultBarInsideOutline() { return barInsideOutline == null; }

  public Color getBarOutside() { return barOutside; }
  public void setBarOutside(Color c) { if (c != null) barOutside = c; }
  public void setBarOutsideColor(Color c) { setBarOutside(c); }
  public Color getBarOutsideOutline() { return getPriceOutsideBar(); }
  public void setBarOutsideOutline(Color c) { barOutsideOutline = c; }
  public boolean isDefaultBarOutsideOutline() { return barOutsideOutline == null; }

  public void setPriceLine(Color c) { if (c != null) priceLine = c; }
  public void setTopFill(Color c) { if (c != null) topFill = c; }
  public void setBottomFill(Color c) { if (c != null) bottomFill = c; }

  @Override
  public List getNVPs() {
    // setDark resets the colors, so "dark" is read first in fromJSON and readXML
    return CommonUtil.asList(
        nvp("id", id), textNvp("name", name), nvp("dark", dark), nvp("flatFill", useFlatFill),
        nvp("barUp", barUp), nvp("barUpOutline", barUpOutline),
        nvp("barDown", barDown), nvp("barDownOutline", barDownOutline),
        nvp("barNeutral", barNeutral), nvp("barNeutralOutline", barNeutralOutline),
        nvp("barInside", barInside), nvp("barInsideOutline", barInsideOutline),
        nvp("barOutside", barOutside), nvp("barOutsideOutline", barOutsideOutline),
        nvp("priceLine", priceLine), nvp("topFill", topFill), nvp("bottomFill", bottomFill));
  }

  @Override
  public void fromJSON(JSONObject json) {
    if (json.has("id")) id = json.str("id");
    setName(json.str("name"));
    setDark(json.is("dark"));
    setUseFlatFill(json.is("flatFill", false));
    setBarUp(json.getColor("barUp")); setBarUpOutline(json.getColor("barUpOutline"));
    setBarDown(json.getColor("barDown")); setBarDownOutline(json.getColor("barDownOutline"));
    setBarNeutral(json.getColor("barNeutral")); setBarNeutralOutline(json.getColor("barNeutralOutline"));
    setBarInside(json.getColor("barInside")); setBarInsideOutline(json.getColor("barInsideOutline"));
    setBarOutside(json.getColor("barOutside")); setBarOutsideOutline(json.getColor("barOutsideOutline"));
    setPriceLine(json.getColor("priceLine")); setTopFill(json.getColor("topFill")); setBottomFill(json.getColor("bottomFill"));
  }

  /** Reads a "bar_theme" element of older settings: name and dark attributes, a child element per color */
  public void readXML(Element e) {
    setName(e.getAttribute("name"));
    setDark(CommonUtil.toBoolean((Object)e.getAttribute("dark")));
    setBarUp(color(e, "barUp")); setBarUpOutline(color(e, "barUpOutline"));
    setBarDown(color(e, "barDown")); setBarDownOutline(color(e, "barDownOutline"));
    setBarNeutral(color(e, "barNeutral")); setBarNeutralOutline(color(e, "barNeutralOutline"));
    setBarInside(color(e, "barInside")); setBarInsideOutline(color(e, "barInsideOutline"));
    setBarOutside(color(e, "barOutside")); setBarOutsideOutline(color(e, "barOutsideOutline"));
    setPriceLine(color(e, "priceLine")); setTopFill(color(e, "topFill")); setBottomFill(color(e, "bottomFill"));
  }

  private static Color color(Element e, String name) {
    Element c = DomXmlUtil.findChildElement(name, e);
    return c == null ? null : CommonUtil.toColor(c);
  }
}
