package com.melsanex.platform.sdk.common;

import java.awt.Color;

/** Named colors of the X11 color set. */
public final class X11Colors
{
  private X11Colors() {}

  public static final Color AQUA = new Color(0x00FFFF);
  public static final Color BLACK = new Color(0x000000);
  public static final Color BLUE = new Color(0x0000FF);
  public static final Color MAGENTA = new Color(0xFF00FF);
  public static final Color RED = new Color(0xFF0000);
  public static final Color WHITE = new Color(0xFFFFFF);
  public static final Color YELLOW = new Color(0xFFFF00);
}
