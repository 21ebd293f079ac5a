/*
 * Marker shapes, labelled via Enums.localize of "FLAG_" plus the constant name.
 */
package com.melsanex.platform.common;

public enum Enums$Flag
{
  CIRCLE, TRIANGLE, SQUARE, STAR, FLAG, CHECK, OCTOGON;

  @Override
  public String toString()
  {
    return this.label;
  }

  String label = Enums.localize("FLAG_" + name());
}
