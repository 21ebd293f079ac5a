package com.melsanex.platform.ui.draw;

import com.melsanex.platform.common.Enums$Coordinate;
import app.chart.tools.ControlPoint;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.sdk.common.Coordinate;
import com.melsanex.platform.sdk.common.NVP;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A point of a drawing held in chart terms: a time and a value (price). A graph turns it into a
 * pixel location and back.
 * <p>
 * A relative position is placed against another position of the same drawing (its origin): its
 * time is the origin's time plus dx milliseconds and its value the origin's value plus dy.
 * A position may also follow a master position on screen, kept at a pixel delta from it.
 */
public class LinkedPosition implements Cloneable
{
  private long time;
  private double value;
  // Set until a time or value is given; such a position is only a place holder.
  private boolean placeholder;

  // Relative positions: offsets from the origin in milliseconds and in value units.
  private boolean relative;
  private double dx, dy;
  private Enums$Coordinate origin;
  private LinkedPosition originPos;

  // A position with a master is kept at deltaX/deltaY pixels from the master's location.
  private LinkedPosition master;
  private double deltaX, deltaY;

  // The last pixel location worked out on a graph.
  private double x = Double.NaN, y = Double.NaN;

  public LinkedPosition()
  {
    placeholder = true;
  }

  public LinkedPosition(long time, double value)
  {
    this.time = time;
    this.value = value;
  }

  public LinkedPosition(LinkedPosition pos)
  {
    if (pos == null) { placeholder = true; return; }
    time = pos.time;
    value = pos.value;
    placeholder = pos.placeholder;
    relative = pos.relative;
    dx = pos.dx;
    dy = pos.dy;
    origin = pos.origin;
    originPos = pos.originPos;
    master = pos.master;
    deltaX = pos.deltaX;
    deltaY = pos.deltaY;
    x = pos.x;
    y = pos.y;
  }

  /**
   * Reads a relative position as written by getNVPs: "dx", "dy" and "origin" (a coordinate tag or
   * name). The origin itself is linked later with linkTo.
   */
  public LinkedPosition(JSONObject json)
  {
    relative = true;
    dx = json.getDouble("dx", 0);
    dy = json.getDouble("dy", 0);
    String o = json.str("origin");
    if (!CommonUtil.isBlank(o)) {
      origin = Enums$Coordinate.resolveFromTag(o);
      if (origin == null) {
        try { origin = Enums$Coordinate.valueOf(o); } catch (Exception ignore) {}
      }
    }
    if (json.has("time")) time = json.getLong("time");
    if (json.has("value")) value = json.getDouble("value");
  }

  public LinkedPosition copy()
  {
    return new LinkedPosition(this);
  }

  @Override
  public Object clone()
  {
    return copy();
  }

  public List getNVPs()
  {
    List list = new ArrayList();
    list.add(new NVP("dx", dx));
    list.add(new NVP("dy", dy));
    if (origin != null) list.add(new NVP("origin", origin.tag));
    return list;
  }

  public long getTime()
  {
    if (relative && originPos != null) return originPos.getTime() + (long)dx;
    return time;
  }

  public long getTimeMillis()
  {
    return getTime();
  }

  public long getTime(Graph graph)
  {
    return getTime();
  }

  public void setTime(long time)
  {
    placeholder = false;
    if (relative && originPos != null) dx = time - originPos.getTime();
    else this.time = time;
  }

  public double getValue()
  {
    if (relative && originPos != null) return originPos.getValue() + dy;
    return value;
  }

  public double getValue(Graph graph)
  {
    return getValue();
  }

  /** The value as the graph writes prices; the plain number without a graph. */
  public String formatValue(Graph graph)
  {
    return graph == null ? String.valueOf(getValue()) : graph.formatPrice(getValue(graph));
  }

  public String format(Graph graph)
  {
    return formatValue(graph);
  }

  public double getValueOn(Graph graph)
  {
    return getValue();
  }

  public void setValue(double value)
  {
    placeholder = false;
    if (relative && originPos != null) dy = value - originPos.getValue();
    else this.value = value;
  }

  public double getPrice()
  {
    return getValue();
  }

  public double getPrice(Graph graph)
  {
    return getValue(graph);
  }

  public void setPrice(double price)
  {
    setValue(price);
  }

  /** A copy of this position, for the next point of a drawing placed at the same spot. */
  public LinkedPosition getNext()
  {
    return copy();
  }

  public void set(long time, double value)
  {
    setLocation(time, value);
  }

  public void setLocation(long time, double value)
  {
    setTime(time);
    setValue(value);
  }

  /**
   * The index of the position along the time axis: its time, with or without a graph (the drawings
   * find their bars, compare and move their points by it, e.g. a profile's range of bars).
   */
  public long getIndex(Graph graph)
  {
    return getTime();
  }

  public long getIndex()
  {
    return getTime();
  }

  public void setIndex(long index)
  {
    setTime(index);
  }

  public Coordinate getCoordinate()
  {
    return new Coordinate(getTime(), getValue());
  }

  public boolean isPlaceholder()
  {
    return placeholder;
  }

  // Relative positions

  public boolean isRelative()
  {
    return relative;
  }

  public boolean isAbsolute()
  {
    return !relative;
  }

  public void setRelative(boolean relative)
  {
    if (this.relative == relative) return;
    // The current time and value are kept when the position changes kind.
    long t = getTime();
    double v = getValue();
    this.relative = relative;
    if (!relative) {
      time = t;
      value = v;
      originPos = null;
    }
    else if (originPos != null) {
      dx = t - originPos.getTime();
      dy = v - originPos.getValue();
    }
  }

  public double getDx() { return dx; }
  public void setDx(double dx) { this.dx = dx; }
  public double getDy() { return dy; }
  public void setDy(double dy) { this.dy = dy; }

  public Enums$Coordinate getOrigin()
  {
    return origin;
  }

  public void setOrigin(Enums$Coordinate origin)
  {
    this.origin = origin;
  }

  /** Links a relative position to the position it is measured from. */
  public void linkTo(LinkedPosition pos)
  {
    if (pos == this) return;
    originPos = pos;
  }

  // Master positions

  /** True when this position follows a master position. */
  public boolean isMaster()
  {
    return master != null;
  }

  public LinkedPosition getMaster()
  {
    return master;
  }

  public void setMaster(LinkedPosition master)
  {
    this.master = master == this ? null : master;
  }

  public double getDeltaX() { return deltaX; }
  public void setDeltaX(double deltaX) { this.deltaX = deltaX; }
  public double getDeltaY() { return deltaY; }
  public void setDeltaY(double deltaY) { this.deltaY = deltaY; }

  // Pixel locations

  /**
   * The pixel location on the graph. A position with a master sits at the deltas from the
   * master's location.
   */
  public Point2D getLocation(Graph graph)
  {
    if (graph == null) return null;
    if (master != null) {
      Point2D m = master.getLocation(graph);
      if (m == null) return null;
      x = m.getX() + deltaX;
      y = m.getY() + deltaY;
    }
    else {
      x = graph.toX(getTime());
      y = graph.toY(getValue());
    }
    return new Point2D.Double(x, y);
  }

  public Point2D getPoint(Graph graph)
  {
    return getLocation(graph);
  }

  public Point2D toPoint(Graph graph)
  {
    return getLocation(graph);
  }

  public Point2D resolve(Graph graph)
  {
    return getLocation(graph);
  }

  /** Moves the position to the time and value under the pixel location. */
  public void setLocation(Graph graph, double x, double y)
  {
    if (graph == null) return;
    this.x = x;
    this.y = y;
    if (master != null) {
      Point2D m = master.getLocation(graph);
      if (m != null) {
        deltaX = x - m.getX();
        deltaY = y - m.getY();
      }
    }
    setTime(graph.toTime(x));
    setValue(graph.toValue(y));
  }

  /** Takes the time and value of a control point; its pixel location is kept as the last one. */
  public void moveTo(Graph graph, ControlPoint cp)
  {
    if (cp == null) return;
    x = cp.getPointX();
    y = cp.getPointY();
    if (master != null && graph != null) {
      Point2D m = master.getLocation(graph);
      if (m != null) {
        deltaX = x - m.getX();
        deltaY = y - m.getY();
      }
    }
    setTime(cp.getTime());
    setValue(cp.getValue());
  }

  /** The x of the last pixel location worked out on a graph. */
  public double getX()
  {
    return x;
  }

  /** The y of the last pixel location worked out on a graph. */
  public double getY()
  {
    return y;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj == this) return true;
    if (!(obj instanceof LinkedPosition)) return false;
    LinkedPosition p = (LinkedPosition)obj;
    return p.relative == relative && p.getTime() == getTime() && p.getValue() == getValue();
  }

  @Override
  public int hashCode()
  {
    return Long.hashCode(getTime()) * 31 + Double.hashCode(getValue());
  }

  @Override
  public String toString()
  {
    String s = "time: " + CommonUtil.formatTime(getTime()) + " value: " + getValue();
    if (relative) s += " (relative to " + origin + " dx: " + dx + " dy: " + dy + ")";
    return s;
  }
}
