package com.melsanex.platform.ui.table;

/**
 * The width and height of a table cell or area, in unscaled pixels.
 */
public class CellSize {
  private final double width;
  private final double height;

  public CellSize(double width, double height) {
    this.width = width;
    this.height = height;
  }

  public double getWidth() { return width; }

  public double getHeight() { return height; }

  @Override
  public String toString() { return width + "x" + height; }
}
