/*
 * Models a time range projection: a source span between two anchored positions projected onto a
 * target span between two more, measured with Gann or Fibonacci ratios. Switching on
 * point-to-point or arithmetic mode also switches on the settings those modes use, and the source
 * and target heights are read from XML after the parent's settings.
 */
package app.drawing;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$RatioComponent;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.LinkedPosition;

import org.w3c.dom.Element;

public class TimeRange extends ProjectionFigure
{
  public TimeRange() {}
  
  public TimeRange(LinkedPosition srcStart, LinkedPosition srcEnd, LinkedPosition startPos, LinkedPosition endPos, boolean showSource)
  {
    setCoordinate(Enums$Coordinate.SRC_START, srcStart);
    setCoordinate(Enums$Coordinate.SRC_END, srcEnd);
    setCoordinate(Enums$Coordinate.START, startPos);
    setCoordinate(Enums$Coordinate.END, endPos);
    setShowSource(showSource);
    setShowGuides(true);
    setShowLines(true);
  }  
  
  @Override public String getTagName() { return "timeRange"; }

  @Override public Figure createFigure(DrawableArea graph)
  {
    return new app.chart2.QuadBase(this, (Graph)graph);
  }

  @Override public Enums$RatioComponent getRatioComponent()
  {
    // The ratio set follows the Gann flag.
    return isGann() ? Enums$RatioComponent.GANN_TIME_RANGE : Enums$RatioComponent.FIB_TIME_RANGE;
  }
  
  /** Gann mode: the Gann ratios are used instead of the Fibonacci ones */
  public boolean isGann() { return isGannRatio(); }

  /** Shows the lines of the source and target ranges */
  public void setShowLines(boolean b) { setShowRangeLines(b); }

  public void setSrcHeight(double height) { set("srcHeight", height); }
  /**
   * Reads 0.0 when not stored; getTargetHeight works the same way.
   */
  public double getSrcHeight() { return (Double)get("srcHeight", 0.0); }
  
  public void setTargetHeight(double height) { set("targetHeight", height); }
  public double getTargetHeight() { return (Double)get("targetHeight", 0.0); }
  
  @Override public void setPointToPoint(boolean pointToPoint)
  {
    // Turning point-to-point on also shows guides; turning it off leaves the guides as they were.
    super.setPointToPoint(pointToPoint);
    if (pointToPoint) setShowGuides(pointToPoint);
  }

  @Override public void setArithmetic(boolean arithmetic)
  {
    // Arithmetic on forces point-to-point and guides on; turning it off changes neither.
    super.setArithmetic(arithmetic);
    if (arithmetic)
    {
      setPointToPoint(arithmetic);
      setShowGuides(arithmetic);
    }
  }
  
  @Override protected void readXml(Element elem)
  {
    super.readXml(elem);
    String s = elem.getAttribute("srcHeight");
    if (!CommonUtil.isEmpty(s))  setSrcHeight(CommonUtil.toDouble(s));
    s = elem.getAttribute("targetHeight");
    if (!CommonUtil.isEmpty(s))  setTargetHeight(CommonUtil.toDouble(s));
  }

  @Override public Settings.Definition getDefinition() { return definition; }
  private static Settings.Definition definition = new TimeRangeDefinition();
}
