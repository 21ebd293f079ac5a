/*
 * Holds the settings of a price or free-text label anchored at one origin point. Width, label type
 * and custom text are keyed values, while font and colours sit in the text style. readXml restores
 * them from an element and moves a saved start point to the origin, and createFigure draws the
 * label with the chart-side PriceLabel class on a Graph.
 */
package app.drawing;

import com.melsanex.common.ColorConstants;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.AppFonts;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$PriceLabelType;
import com.melsanex.platform.databean.Settings.Definition;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import org.w3c.dom.Element;

/**
 * Settings for a price or custom text label
 *
 */
public class PriceLabel extends ComponentModel
{
  public PriceLabel(LinkedPosition pos0, int width, Enums$Align align) {
    // Calls the no-argument constructor first so the font and black-on-white colours are set
    // before position, alignment and width.
    this();
    setCoordinate(Enums$Coordinate.ORIGIN, pos0);
    setAlign(align);
    setWidth(width);
  }

  public PriceLabel() {    
    getTextStyle().setFont(AppFonts.hintFont12());    
    getTextStyle().setForeground(ColorConstants.BLACK);    
    getTextStyle().setBackground(ColorConstants.WHITE);
  }

  @Override
  public String getType() {
    return "priceLabel";
  }

  @Override
  public Figure createFigure(DrawableArea drawable) {
    // Qualified in full because this class has the same simple name.
    return new app.chart2.PriceLabel(this, (Graph)drawable);
  }

  @Override
  public boolean isSupported() { return true; }

  @Override
  public boolean isAnchored() { return true; }  

  @Override
  public boolean isTextual() { return true; }

  /** The label's text, font and colours are its text style. */
  @Override
  public boolean supportsText() { return true; }
  
  /**
   * Returns 0 when no width is stored.
   */
  public int getWidth() { return (Integer)get("width", 0); }
  public void setWidth(int width) { set("width", width); }

  public Enums$PriceLabelType getLabelType() { return (Enums$PriceLabelType)get("labelType"); }
  public void setLabelType(Enums$PriceLabelType type) { set("labelType", type); }

  public void setCustomText(String txt) { set("customText", txt); }
  public String getCustomText() { return (String)get("customText"); }

  /** Whether the label is joined to its price by a line (and drawn filled) */
  public boolean isShowLine() { return is("showLine"); }

  @Override
  protected void readXml(Element e) {
    super.readXml(e);
    // Width is set only when the attribute is non-empty, so an omitted width keeps its current
    // value.
    String s = e.getAttribute("width");
    if (!CommonUtil.isNullOrEmpty(s))
      setWidth(CommonUtil.toInt(s));
    // A missing or unknown labelType makes valueOf throw; the error is ignored and the label type
    // is left unchanged.
    try {
      setLabelType(Enums$PriceLabelType.valueOf(e.getAttribute("labelType")));
    } catch(Exception ex) {}

    // a stored start coordinate becomes the origin; start/end are not kept
    LinkedPosition pos = getCoordinate(Enums$Coordinate.START);
    if (pos != null) {
      setCoordinate(Enums$Coordinate.ORIGIN, pos);
      removeCoordinate(Enums$Coordinate.START);
    }
    // The end point is dropped whether or not a start point was found.
    removeCoordinate(Enums$Coordinate.END);
  }
  
  @Override
  public Definition getDefinition()
  {
    return definition;
  }
  
  private static Definition definition = new PriceLabelDefinition();
}
