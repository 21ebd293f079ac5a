package com.melsanex.platform.databean;

import javafx.geometry.Insets;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import javafx.scene.paint.Color;

/**
 * The look a table row takes (an alert's or an alert history entry's color): a named format with
 * the background the row is filled with.
 */
public class RowFormat
{
  private final String name;
  private Background background;

  public RowFormat(String name)
  {
    this.name = name;
  }

  public String getName() { return name; }

  /** The row's background, or null for the table's own */
  public Background getBackground() { return background; }

  public void setBackground(Background background) { this.background = background; }

  /** Fills the row with the color (null for the table's own background) */
  public void setBackground(Color color)
  {
    background = color == null ? null : new Background(new BackgroundFill(color, CornerRadii.EMPTY, Insets.EMPTY));
  }
}
