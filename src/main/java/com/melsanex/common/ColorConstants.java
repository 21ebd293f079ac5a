package com.melsanex.common;

import java.awt.Color;

/**
 * Named colors. The basic names carry the AWT values; the others carry the CSS/X11 values of the
 * same name.
 */
public class ColorConstants
{
  public static final Color WHITE = Color.WHITE;
  public static final Color BLACK = Color.BLACK;
  public static final Color RED = Color.RED;
  public static final Color GREEN = Color.GREEN;
  public static final Color BLUE = Color.BLUE;
  public static final Color YELLOW = Color.YELLOW;
  public static final Color CYAN = Color.CYAN;
  public static final Color MAGENTA = Color.MAGENTA;
  public static final Color ORANGE = Color.ORANGE;
  public static final Color PINK = Color.PINK;
  public static final Color GRAY = Color.GRAY;
  public static final Color DARK_GRAY = Color.DARK_GRAY;

  public static final Color CRIMSON = new Color(220, 20, 60);
  public static final Color DARK_GREEN = new Color(0, 100, 0);
  public static final Color DARK_ORANGE = new Color(255, 140, 0);
  public static final Color DEEP_PINK = new Color(255, 20, 147);
  public static final Color KHAKI = new Color(240, 230, 140);
  public static final Color LIME_GREEN = new Color(50, 205, 50);
  public static final Color MAROON = new Color(128, 0, 0);
  public static final Color MEDIUM_ORCHID = new Color(186, 85, 211);
  public static final Color NAVY = new Color(0, 0, 128);
  public static final Color SADDLE_BROWN = new Color(139, 69, 19);
  public static final Color SPRING_GREEN = new Color(0, 255, 127);
  public static final Color STEEL_BLUE = new Color(70, 130, 180);
}
