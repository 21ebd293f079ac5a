/*
 * Describes a range drawing spanning a TOP_LEFT and a BOTTOM_RIGHT position, drawn on a Graph by a
 * PriceAxisContext. Its ratio component switches between Gann and Fibonacci price ranges according
 * to the inherited isGannRatio flag. It adds an optional range alignment, read from XML after the
 * superclass settings.
 */
package app.drawing;

import app.chart2.PriceAxisContext;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$RatioComponent;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import org.w3c.dom.Element;

public class RangeTool extends DrawSettings
{
  public RangeTool()
  {
  }
  
  public RangeTool(LinkedPosition coord1, LinkedPosition coord2)
  {
    setCoordinate(Enums$Coordinate.TOP_LEFT, coord1);
    setCoordinate(Enums$Coordinate.BOTTOM_RIGHT, coord2);
  }
  
  @Override
  public String getName()
  {
    return "range";
  }

  @Override
  public Figure createFigure(DrawableArea area)
  {
    return new PriceAxisContext(this, (Graph)area);
  }

  @Override
  public boolean isCompound()
  {
    return true;
  }

  @Override
  public boolean isExtendable()
  {
    return true;
  }

  @Override
  public Enums$RatioComponent getRatioComponent()
  {
    return isGannRatio() ? Enums$RatioComponent.GANN_PRICE_RANGE : Enums$RatioComponent.FIB_PRICE_RANGE;
  }

  @Override
  public float getSpacing()
  {
    // Fixed spacing that does not depend on any setting.
    return 2.0f;
  }

  public void setRangeAlign(Enums$Align align)
  {
    set("rangeAlign", align);
  }

  public Enums$Align getRangeAlign()
  {
    return (Enums$Align)get("rangeAlign");
  }
  
  @Override
  protected void readXml(Element el)
  {
    super.readXml(el);
    // A missing or unknown name makes valueOf throw. The catch swallows that, so the previous
    // alignment stays.
    String s = el.getAttribute("rangeAlign");
    try {
      setRangeAlign(Enums$Align.valueOf(s));
    }
    catch (Exception e) {}
  }

  @Override
  public Settings.Definition getDefinition()
  {
    return definition;
  }

  /**
   * One definition instance is shared by every RangeTool.
   */
  private static Settings.Definition definition = new RangeDefinition();
}
