package com.melsanex.platform.sdk.common;

import java.awt.Rectangle;
import java.awt.geom.Point2D;

/** Translates between chart coordinates (time, value) and pixels while a figure is drawn. */
public interface DrawContext
{
  /** @return the pixel location of the given time and value */
  Point2D translate(long time, double value);
  /** @return the x pixel of the given time */
  int translateTime(long time);
  /** @return the y pixel of the given value */
  int translateValue(double value);
  /** @return the time at the given x pixel */
  long translate2Time(double x);
  /** @return the value at the given y pixel */
  double translate2Value(double y);
  /** @return the height in pixels of one tick of the instrument */
  double getTickHeight();
  /** @return true if the study or figure being drawn is selected */
  boolean isSelected();
  /** @return the width of a bar in pixels */
  int getBarWidth();
  /** @return the bounds of the area being drawn */
  Rectangle getBounds();
  Defaults getDefaults();
  Settings getSettings();
  DataContext getDataContext();
  /** @return the value formatted for the instrument */
  String format(double value);
}
