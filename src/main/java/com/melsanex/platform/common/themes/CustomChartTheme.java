/*
 * A user-defined chart colour theme that stores one colour per chart element in fields inherited
 * from ChartTheme and exposes a getter/setter pair for each. A theme is filled either from JSON
 * through fromJSON or from an XML element through readXML, and is written back out by getNVPs
 * using the same keys that fromJSON reads. Both loaders set the name first, then the dark flag,
 * and only then the individual colours. The order matters because setDark replaces every colour
 * with a default, and setBackground derives its shade from the dark flag at the time it is called.
 */
package com.melsanex.platform.common.themes;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.DomXmlUtil;

import java.awt.Color;
import java.util.List;

import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * Represents a user defined charting theme
 *
 */
public class CustomChartTheme extends ChartTheme
{
  /**
   * Every key that fromJSON reads is applied, so a theme written by getNVPs can be rebuilt this
   * way.
   */
  public CustomChartTheme(JSONObject json)
  {
    fromJSON(json);
  }

  public CustomChartTheme() {}

  @Override
  public void setName(String name)
  {
    // The name also becomes the ID, so renaming a theme changes its identity; listeners are
    // notified only after both values are updated.
    super.setName(name);
    setID(name);
    notifyProperty(this, "name");
  }

  /**
   * Any custom colours set before this call are lost, which is why both loaders call it before the
   * colour setters.
   */
  public void setDark(boolean dark)
  {
    this.dark = dark;
    // Reset all colors to correct default values
    setDefaultColors(dark);
    setCursors(dark);
    notifyProperty(this, "dark");
  }

  @Override
  public boolean isBuiltIn() { return false; }

  public Color getBackGround() { return BACKGROUND; }

  /**
   * The shade is derived from the dark flag current at the time of the call: it is brightened
   * twice for dark themes and darkened twice for light ones. A null colour throws
   * NullPointerException here.
   */
  public void setBackground(Color C)
  {
    BACKGROUND = C;
    if (isDark())
      BACKGROUND_SHADE = C.brighter().brighter();
    else
      BACKGROUND_SHADE = C.darker().darker();
  }

  public Color getAxisLine() { return AXIS_LINE; }
  public void setAxisLine(Color c) { AXIS_LINE = c; }
  public Color getAxisLine2() { return AXIS_LINE2; }
  public void setAxisLine2(Color c) { AXIS_LINE2 = c; }


  public Color getAxisText() { return AXIS_TEXT; }
  public void setAxisText(Color c) { AXIS_TEXT = c; }

  public Color getGridLine() { return GRID_LINE; }
  public void setGridLine(Color c) { GRID_LINE = c; }
  public Color getMajorGridLine() { return MAJOR_GRID_LINE; }
  public void setMajorGridLine(Color c) { MAJOR_GRID_LINE = c; }

  public Color getZoomFill() { return ZOOM_FILL; }
  public void setZoomFill(Color c) { ZOOM_FILL = c; }
  public Color getZoomLine() { return ZOOM_LINE; }
  public void setZoomLine(Color c) { ZOOM_LINE = c; }

  public Color getCrossHair() { return CROSS_HAIR; }
  public void setCrossHair(Color c) { CROSS_HAIR = c; }

  public Color getTextBackground() { return TEXT_BACKGROUND; }
  public void setTextBackground(Color c) { TEXT_BACKGROUND = c; }
  public Color getTextForeground() { return TEXT_FOREGROUND; }
  public void setTextForeground(Color c) { TEXT_FOREGROUND = c; }
  public Color getTextBorder() { return TEXT_BORDER; }
  public void setTextBorder(Color c) { TEXT_BORDER = c; }

  public Color getShapeFill() { return SHAPE_FILL; }
  public void setShapeFill(Color c) { SHAPE_FILL = c; }

  public Color getDOMHistogram() { return DOM_HIST_FILL; }
  /**
   * Unlike the other setters, a null colour is ignored here, so the default set by setDark stays
   * in place when the histogram colour is absent.
   */
  public void setDOMHistogram(Color c) { if (c == null) return; DOM_HIST_FILL = c; }

  @Override
  public List getNVPs()
  {
    // Each key here matches the key fromJSON reads, so the output round-trips; the name goes
    // through textNvp while the flag and colours use nvp.
    return CommonUtil.asList(
        textNvp("name", getName()),
        nvp("dark", isDark()),
        nvp("background", BACKGROUND),
        nvp("axisLine", AXIS_LINE),
        nvp("axisLine2", AXIS_LINE2),
        nvp("axisText", AXIS_TEXT),
        nvp("gridLine", GRID_LINE),
        nvp("majorGridLine", MAJOR_GRID_LINE),
        nvp("zoomFill", ZOOM_FILL),
        nvp("zoomLine", ZOOM_LINE),
        nvp("crossHair", CROSS_HAIR),
        nvp("textBg", TEXT_BACKGROUND),
        nvp("textFg", TEXT_FOREGROUND),
        nvp("textBorder", TEXT_BORDER),
        nvp("shapeFill", SHAPE_FILL),
        nvp("histogram", DOM_HIST_FILL)
        );
  }

  @Override
  public void fromJSON(JSONObject json)
  {
    // Name, then dark, then background: reordering these would let setDark wipe the loaded colours
    // or give the wrong shade direction.
    setName(json.str("name"));
    setDark(json.is("dark"));
    setBackground(json.getColor("background"));
    setAxisLine(json.getColor("axisLine"));
    setAxisLine2(json.getColor("axisLine2"));
    setAxisText(json.getColor("axisText"));
    setGridLine(json.getColor("gridLine"));
    setMajorGridLine(json.getColor("majorGridLine"));
    setZoomFill(json.getColor("zoomFill"));
    setZoomLine(json.getColor("zoomLine"));
    setCrossHair(json.getColor("crossHair"));
    setTextBackground(json.getColor("textBg"));
    setTextForeground(json.getColor("textFg"));
    setTextBorder(json.getColor("textBorder"));
    setShapeFill(json.getColor("shapeFill"));
    setDOMHistogram(json.getColor("histogram"));
  }

  public void readXML(Element e)
  {
    setName(e.getAttribute("name"));
    // The dark flag comes from an attribute string, while each colour comes from a child element
    // of the same name.
    setDark(CommonUtil.toBoolean((Object)e.getAttribute("dark")));
    setBackground(CommonUtil.toColor(DomXmlUtil.findChildElement("background", e)));
    setAxisLine(CommonUtil.toColor(DomXmlUtil.findChildElement("axisLine", e)));
    setAxisLine2(CommonUtil.toColor(DomXmlUtil.findChildElement("axisLine2", e)));
    setAxisText(CommonUtil.toColor(DomXmlUtil.findChildElement("axisText", e)));
    setGridLine(CommonUtil.toColor(DomXmlUtil.findChildElement("gridLine", e)));
    setMajorGridLine(CommonUtil.toColor(DomXmlUtil.findChildElement("majorGridLine", e)));
    setZoomFill(CommonUtil.toColor(DomXmlUtil.findChildElement("zoomFill", e)));
    setZoomLine(CommonUtil.toColor(DomXmlUtil.findChildElement("zoomLine", e)));
    setCrossHair(CommonUtil.toColor(DomXmlUtil.findChildElement("crossHair", e)));
    // The XML child names for the text colours and the histogram (textBackground, textForeground,
    // DOMHistogram) differ from the JSON keys (textBg, textFg, histogram).
    setTextBackground(CommonUtil.toColor(DomXmlUtil.findChildElement("textBackground", e)));
    setTextForeground(CommonUtil.toColor(DomXmlUtil.findChildElement("textForeground", e)));
    setTextBorder(CommonUtil.toColor(DomXmlUtil.findChildElement("textBorder", e)));
    setShapeFill(CommonUtil.toColor(DomXmlUtil.findChildElement("shapeFill", e)));
    setDOMHistogram(CommonUtil.toColor(DomXmlUtil.findChildElement("DOMHistogram", e)));
  }
}
