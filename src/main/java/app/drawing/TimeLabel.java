/*
 * Describes a time label on a chart: its origin, height, alignment, which parts are shown, and the
 * font and colour of its text, all kept as named settings and also read from XML attributes.
 * createFigure turns the model into the chart figure that draws it, and one shared definition
 * supplies its setting keys.
 */
package app.drawing;

import com.melsanex.platform.sdk.common.FontInfo;
import app.theme.Theme;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.awt.Color;
import java.awt.Font;

import org.w3c.dom.Element;

public class TimeLabel extends ComponentModel
{
  public TimeLabel(LinkedPosition coord, int height, Enums$Align align)
  {
    // The no-argument constructor runs first, so the theme font is in place before the origin,
    // alignment and height are set.
    this();
    setCoordinate(Enums$Coordinate.ORIGIN, coord);
    setAlign(align);
    setHeight(height);
  }
  
  public TimeLabel()
  {
    getTextInfo().setFont(Theme.getInfoLabelFont());
  }
  
  @Override public String getTagName() { return "timeLabel"; }
  
  @Override public Figure createFigure(DrawableArea graph)
  {
    return new app.chart2.TimeLabel(this, (Graph)graph);
  }
  
  @Override public boolean isLabel() { return true; }
  @Override public boolean supportsFont() { return true; }
  @Override public boolean isTimeBased() { return true; }
  
  /**
   * Reads 0 when no height is stored.
   */
  public int getHeight() { return (Integer)get("height", 0); }
  public void setHeight(int height) { set("height", height); }

  public boolean isShowPrice() { return is("showPrice"); }
  public void setShowPrice(boolean show) { set("showPrice", show); }

  public boolean isShowBars() { return is("showBars"); }
  public void setShowBars(boolean show) { set("showBars", show); }

  public boolean isShowTime() { return is("showTime"); }
  public void setShowTime(boolean show) { set("showTime", show); }

  public boolean isShowLine() { return is("showLine"); }
  public void setShowLine(boolean show) { set("showLine", show); }
  
  public boolean isShowEnd() { return is("showEnd"); }

  public boolean isShowOutline() { return is("showOutline"); }

  /** The font and colour of the label's text; made the first time it is asked for */
  public FontInfo getTextInfo()
  {
    // Created once and stored under textInfo, so later calls, getFont and setFont all share one
    // object.
    FontInfo fi = (FontInfo)get("textInfo");
    if (fi == null) {
      fi = new FontInfo(null, null, true);
      set("textInfo", fi);
    }
    return fi;
  }
  /** The label's font is that of its text info */
  @Override public Font getFont() { return getTextInfo().getFont(); }
  @Override public void setFont(Font font) { getTextInfo().setFont(font); }
  public void setShowEnd(boolean show) { set("showEnd", show); }

  @Override public Color getLabelColor()
  {
    // No colour when the text info is disabled; otherwise the text colour.
    if (!getTextInfo().isEnabled())
      return null;
    return getTextInfo().getColor();
  }
  
  @Override protected void readXml(Element elem)
  {
    // Only attributes that are present and non-empty change a setting; the rest keep their current
    // values.
    super.readXml(elem);
    String s = elem.getAttribute("height");
    if (!CommonUtil.isEmpty(s))  setHeight(CommonUtil.toInt(s));
    s = elem.getAttribute("showPrice");
    if (!CommonUtil.isEmpty(s))  setShowPrice(CommonUtil.toBoolean(s));
    s = elem.getAttribute("showBars");
    if (!CommonUtil.isEmpty(s))  setShowBars(CommonUtil.toBoolean(s));
    s = elem.getAttribute("showTime");
    if (!CommonUtil.isEmpty(s))  setShowTime(CommonUtil.toBoolean(s));
    s = elem.getAttribute("showLine");
    if (!CommonUtil.isEmpty(s))  setShowLine(CommonUtil.toBoolean(s));
    s = elem.getAttribute("showEnd");
    if (!CommonUtil.isEmpty(s))  setShowEnd(CommonUtil.toBoolean(s));
  }

  @Override public Settings.Definition getDefinition() { return definition; }
  /**
   * One definition shared by all time labels.
   */
  private static Settings.Definition definition = new TimeLabelDefinition();
}
