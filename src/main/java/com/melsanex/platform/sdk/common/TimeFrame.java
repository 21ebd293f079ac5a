package com.melsanex.platform.sdk.common;

import java.awt.Color;

/**
 * A period of the day, for example a trading session: start and end are offsets from midnight in
 * milliseconds. An end before the start means the period runs past midnight. A session is drawn
 * with a line at its start and at its end and may be filled.
 */
public class TimeFrame implements Cloneable
{
  private int startTime, endTime;
  private boolean enabled;
  private float startWidth = 1f, endWidth = 1f;
  private float[] startDash, endDash;
  private Color startColor, endColor, fillColor;
  private boolean showStart = true, showEnd = true, showFill = true;

  public TimeFrame() {}

  public TimeFrame(int startTime, int endTime, boolean enabled)
  {
    this.startTime = startTime;
    this.endTime = endTime;
    this.enabled = enabled;
  }

  public int getStartTime() { return startTime; }
  public void setStartTime(int startTime) { this.startTime = startTime; }
  public int getEndTime() { return endTime; }
  public void setEndTime(int endTime) { this.endTime = endTime; }
  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  public float getStartWidth() { return startWidth; }
  public void setStartWidth(float startWidth) { this.startWidth = startWidth; }
  public float[] getStartDash() { return startDash; }
  public void setStartDash(float[] startDash) { this.startDash = startDash; }
  public Color getStartColor() { return startColor; }
  public void setStartColor(Color startColor) { this.startColor = startColor; }
  public boolean isShowStart() { return showStart; }
  public void setShowStart(boolean showStart) { this.showStart = showStart; }
  public float getEndWidth() { return endWidth; }
  public void setEndWidth(float endWidth) { this.endWidth = endWidth; }
  public float[] getEndDash() { return endDash; }
  public void setEndDash(float[] endDash) { this.endDash = endDash; }
  public Color getEndColor() { return endColor; }
  public void setEndColor(Color endColor) { this.endColor = endColor; }
  public boolean isShowEnd() { return showEnd; }
  public void setShowEnd(boolean showEnd) { this.showEnd = showEnd; }
  public Color getFillColor() { return fillColor; }
  public void setFillColor(Color fillColor) { this.fillColor = fillColor; }
  public boolean isShowFill() { return showFill; }
  public void setShowFill(boolean showFill) { this.showFill = showFill; }

  /** Takes over every property of the given time frame */
  public void copyFrom(TimeFrame tf)
  {
    startTime = tf.startTime;
    endTime = tf.endTime;
    enabled = tf.enabled;
    startWidth = tf.startWidth;
    startDash = tf.startDash;
    startColor = tf.startColor;
    showStart = tf.showStart;
    endWidth = tf.endWidth;
    endDash = tf.endDash;
    endColor = tf.endColor;
    showEnd = tf.showEnd;
    fillColor = tf.fillColor;
    showFill = tf.showFill;
  }

  @Override
  public TimeFrame clone()
  {
    TimeFrame tf = new TimeFrame();
    tf.copyFrom(this);
    return tf;
  }

  @Override
  public boolean equals(Object o)
  {
    if (!(o instanceof TimeFrame)) return false;
    TimeFrame tf = (TimeFrame)o;
    return tf.startTime == startTime && tf.endTime == endTime && tf.enabled == enabled;
  }

  @Override
  public int hashCode() { return (startTime * 31 + endTime) * 2 + (enabled ? 1 : 0); }
}
