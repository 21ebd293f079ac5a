package com.melsanex.platform.sdk.common;

import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;

/** Default colors, strokes and fonts of the current theme, offered to studies and drawings. */
public interface Defaults
{
  /** @return the current time (the replay time in replay mode) */
  long getCurrentTime();

  Color getTextColor();
  Color getRed();
  Color getGreen();
  Color getBlue();
  Color getYellow();
  Color getGrey();
  Color getPurple();
  Color getBrown();
  Color getOrange();
  Color getLineColor();
  Color getRedLine();
  Color getGreenLine();
  Color getBlueLine();
  Color getYellowLine();
  Color getBarColor();
  Color getBarUpColor();
  Color getBarDownColor();
  Color getBarNeutralColor();
  Color getTopFillColor();
  Color getBottomFillColor();
  Color getFillColor();
  Color getBackgroundColor();
  Stroke getSolidLine();
  Font getFont();
  boolean isDarkTheme();
}
