package app.drawing;

import annotations.ArrowDrawing;

import com.melsanex.platform.common.Enums$ArrowType;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Size;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

/**
 * An arrow (or plain curve) from a start to an end: straight with two points, a quadratic curve
 * with one control point, or a cubic curve with two.
 */
public class ArrowFigure extends ComponentModel
{
  public ArrowFigure()
  {
  }

  public ArrowFigure(LinkedPosition start, LinkedPosition end, boolean showArrow)
  {
    setCoordinate(Enums$Coordinate.START, start);
    setCoordinate(Enums$Coordinate.END, end);
    setArrowType(Enums$ArrowType.STRAIGHT);
    setShowArrow(showArrow);
  }

  public ArrowFigure(LinkedPosition start, LinkedPosition end, LinkedPosition control, boolean showArrow)
  {
    this(start, end, showArrow);
    setCoordinate(Enums$Coordinate.CONTROL, control);
    setArrowType(Enums$ArrowType.QUAD);
  }

  public ArrowFigure(LinkedPosition start, LinkedPosition end, LinkedPosition control1, LinkedPosition control2, boolean showArrow)
  {
    this(start, end, showArrow);
    setCoordinate(Enums$Coordinate.CONTROL1, control1);
    setCoordinate(Enums$Coordinate.CONTROL2, control2);
    setArrowType(Enums$ArrowType.CUBIC);
  }

  @Override
  public String getType()
  {
    return "arrow";
  }

  @Override
  public Figure createFigure(DrawableArea area)
  {
    return new ArrowDrawing(this, (Graph)area);
  }

  public Enums$ArrowType getArrowType()
  {
    Object t = get("arrowType");
    return t instanceof Enums$ArrowType ? (Enums$ArrowType)t : Enums$ArrowType.STRAIGHT;
  }

  public void setArrowType(Enums$ArrowType type)
  {
    set("arrowType", type);
  }

  /** Whether the head of the arrow is drawn at the end. */
  public boolean isShowArrow()
  {
    return is("showArrow");
  }

  public void setShowArrow(boolean b)
  {
    set("showArrow", b);
  }

  /** The size of the arrow head. */
  public Enums$Size getSize()
  {
    Object s = get("size");
    return s instanceof Enums$Size ? (Enums$Size)s : Enums$Size.MEDIUM;
  }

  public void setSize(Enums$Size size)
  {
    set("size", size);
  }

  @Override
  public ArrowFigure clone()
  {
    return (ArrowFigure)super.clone();
  }
}
