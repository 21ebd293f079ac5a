package app.drawing;

import app.chart2.ForkBase;

import chart.style.LineStyle;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$ForkRatio;
import com.melsanex.platform.common.Enums$ForkType;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

/**
 * A pitchfork: from its origin a median line runs through the middle of the two other points,
 * with the upper and lower lines parallel to it through those points. A modified Schiff fork
 * starts the median halfway between the origin and the first point.
 */
public class Fork extends FibRatioSettings
{
  public Fork()
  {
  }

  public Fork(LinkedPosition origin, LinkedPosition p1, LinkedPosition p2, Enums$ForkType type, Enums$ForkRatio ratio)
  {
    setCoordinate(Enums$Coordinate.ORIGIN, origin);
    setCoordinate(Enums$Coordinate.P1, p1);
    setCoordinate(Enums$Coordinate.P2, p2);
    setForkType(type);
    setForkRatio(ratio);
  }

  @Override
  public String getType()
  {
    return "fork";
  }

  @Override
  public Figure createFigure(DrawableArea area)
  {
    return new ForkBase(this, (Graph)area);
  }

  public Enums$ForkType getForkType()
  {
    Object t = get("forkType");
    return t instanceof Enums$ForkType ? (Enums$ForkType)t : Enums$ForkType.ANDREWS;
  }

  public void setForkType(Enums$ForkType type)
  {
    set("forkType", type == null ? Enums$ForkType.ANDREWS : type);
  }

  /** Which extra ratio lines are drawn: none, above the top, below the bottom or in the center. */
  public Enums$ForkRatio getForkRatio()
  {
    Object r = get("forkRatio");
    return r instanceof Enums$ForkRatio ? (Enums$ForkRatio)r : Enums$ForkRatio.NONE;
  }

  public void setForkRatio(Enums$ForkRatio ratio)
  {
    set("forkRatio", ratio == null ? Enums$ForkRatio.NONE : ratio);
  }

  public LineStyle getAnchorLine() { return (LineStyle)get("anchor"); }
  public LineStyle getUpperLine() { return (LineStyle)get("upper"); }
  public LineStyle getMedianLine() { return (LineStyle)get("median"); }
  public LineStyle getLowerLine() { return (LineStyle)get("lower"); }

  @Override
  public Fork clone()
  {
    return (Fork)super.clone();
  }
}
