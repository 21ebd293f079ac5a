package app.drawing;

import app.chart2.BaseLineTool;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.JsonUtil;
import com.melsanex.common.util.XmlUtil;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$LineType;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import org.json.JSONObject;

/**
 * A straight line drawn between a start and an end position: a trend line, or a horizontal or
 * vertical line. It may be extended to the left and right edges of the chart, or from its start
 * through its end as a ray. Like the other ratio drawings it can show ratio levels (retracements,
 * arcs, circles, fans) between its points, and the Gann tools draw it in their line modes.
 */
public class LineDrawing extends FibRatioSettings
{
  public LineDrawing()
  {
  }

  public LineDrawing(LinkedPosition start, LinkedPosition end, Enums$LineType type)
  {
    setCoordinate(Enums$Coordinate.START, start);
    setCoordinate(Enums$Coordinate.END, end);
    setLineType(type);
  }

  @Override
  public String getType()
  {
    return "line";
  }

  @Override
  public Figure createFigure(DrawableArea area)
  {
    return new BaseLineTool(this, (Graph)area);
  }

  public LinkedPosition getStart()
  {
    return getCoordinate(Enums$Coordinate.START);
  }

  public LinkedPosition getEnd()
  {
    return getCoordinate(Enums$Coordinate.END);
  }

  public Enums$LineType getLineType()
  {
    Object t = get("lineType");
    if (t instanceof Enums$LineType) return (Enums$LineType)t;
    if (t instanceof String) return Enums$LineType.valueOf((String)t);
    return Enums$LineType.TREND;
  }

  public void setLineType(Enums$LineType type)
  {
    set("lineType", type == null ? Enums$LineType.TREND : type);
  }

  public boolean isHorizontal()
  {
    return getLineType() == Enums$LineType.HORIZONTAL;
  }

  public boolean isVertical()
  {
    return getLineType() == Enums$LineType.VERTICAL;
  }

  public void setHorizontal(boolean b)
  {
    setLineType(b ? Enums$LineType.HORIZONTAL : Enums$LineType.TREND);
  }

  /** A ray runs from the start through the end to the edge of the chart. */
  public boolean isRay()
  {
    return is("ray");
  }

  public void setRay(boolean ray)
  {
    set("ray", ray);
  }

  public boolean isExtendRight()
  {
    return isExtended();
  }

  public void setExtendRight(boolean b)
  {
    setExtended(b);
  }

  public boolean isExtendLeft()
  {
    return isExtendLeft2();
  }

  /** The kind of line the drawing was made as (its preset): trend, horizontal or vertical. */
  public Enums$LineType getPreset()
  {
    return getLineType();
  }

  /** Reads the line's settings from a stored template (JSON or XML), as loadFromDefaults does. */
  public void parse(String s, Graph g)
  {
    if (CommonUtil.isBlank(s)) return;
    try {
      if (JsonUtil.isJson(s)) loadFromJSON(new JSONObject(s), g);
      else loadFromXml(XmlUtil.parse(s).getDocumentElement());
    }
    catch(Exception e) {
      CommonUtil.log.warning("LineDrawing::parse() "+e.getMessage());
    }
  }

  /** The id of the drawing this line belongs to, or null for a line of its own. */
  public void setParent(Object parentId)
  {
    set("pid", parentId);
  }

  public void setEnabled(boolean b)
  {
    setHidden(!b);
  }

  public void setVisible(boolean b)
  {
    setHidden(!b);
  }

  // The line modes of the Gann tools (the Gann mode itself is a ratio setting)

  /** Labels the line with its angle */
  public void setAngleLine(boolean b) { set("angleLine", b); }

  /** Draws the speed lines (1/3 and 2/3 of the rise) from the start */
  public void setSpeedLine(boolean b) { set("speedLine", b); }

  public void setRayMode(boolean b) { setRay(b); }

  /** Draws the box the line is the diagonal of */
  public void setBoxMode(boolean b) { set("boxMode", b); }


  @Override
  public LineDrawing clone()
  {
    return (LineDrawing)super.clone();
  }
}
