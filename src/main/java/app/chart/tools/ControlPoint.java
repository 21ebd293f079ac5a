/*
 * Holds a screen position (pointX, pointY) together with a time and a value; each of the four can
 * be set on its own, so nothing here keeps them in step.
 */
package app.chart.tools;

import java.awt.geom.Point2D;

public class ControlPoint
{
  private double pointX;
  private double pointY;
  private long time;
  private double value;

  public ControlPoint(double x, double y, long time, double value)
  {
    this.pointX = x;
    this.pointY = y;
    this.time = time;
    this.value = value;
  }

  /**
   * Builds a new Point2D on each call, so a caller can move the result with setLocation without
   * changing this point.
   */
  public Point2D toPoint2D() { return new Point2D.Double(pointX, pointY); }

  public Point2D getPoint() { return toPoint2D(); }

  public long getTime() { return time; }
  public void setTime(long time) { this.time = time; }

  public double getValue() { return value; }
  /**
   * Returns the same field as getValue.
   */
  public double getPrice() { return value; }
  public void setValue(double value) { this.value = value; }

  public double getPointX() { return pointX; }
  public void setPointX(double pointX) { this.pointX = pointX; }

  public double getPointY() { return pointY; }
  public void setPointY(double pointY) { this.pointY = pointY; }
}
