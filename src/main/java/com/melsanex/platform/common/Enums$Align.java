/*
 * Lists alignment choices with localized labels and converts each one to a one-letter code or a
 * JavaFX Pos.
 */
package com.melsanex.platform.common;

import javafx.geometry.Pos;

public enum Enums$Align
{
  LEFT,
  RIGHT,
  MIDDLE,
  TOP,
  BOTTOM;

  public static Enums$Align[] leftMidRight() { return new Enums$Align[]{LEFT, MIDDLE, RIGHT}; }
  public static Enums$Align[] leftRight() { return new Enums$Align[]{LEFT, RIGHT}; }

  /**
   * This switch has no default branch, so adding a constant without a case here fails to compile.
   */
  public String getShortCode() {
    return switch(this) {
      case LEFT -> "L";
      case RIGHT -> "R";
      case MIDDLE -> "M";
      case TOP -> "T";
      case BOTTOM -> "B";
    };
  }

  public String toString() {
    return label;
  }

  private String label = Enums.localize("ALIGN_" + name());

  /**
   * LEFT and RIGHT stay vertically centered, while TOP and BOTTOM stay horizontally centered.
   */
  public Pos toPos() {
    return switch(this) {
      case LEFT -> Pos.CENTER_LEFT;
      case RIGHT -> Pos.CENTER_RIGHT;
      case MIDDLE -> Pos.CENTER;
      case TOP -> Pos.TOP_CENTER;
      case BOTTOM -> Pos.BOTTOM_CENTER;
      default -> null;
    };
  }
}
