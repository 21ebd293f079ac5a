package com.melsanex.common.ui;

import java.awt.Color;

/**
 * A color of the Swing user interface, given as red, green, blue and alpha (0-255).
 */
public class UIColor extends Color
{
  public UIColor(int r, int g, int b, int a) {
    super(r, g, b, a);
  }
}
