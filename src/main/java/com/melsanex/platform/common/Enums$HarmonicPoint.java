/*
 * Points of a harmonic pattern. Each point is tied through the public coordinate field to the
 * Enums$Coordinate constant with the same name. getText gives a short fixed label that is not
 * localized.
 */
package com.melsanex.platform.common;

public enum Enums$HarmonicPoint
{
  O(Enums$Coordinate.O), 

  X(Enums$Coordinate.X), 

  A(Enums$Coordinate.A), 

  B(Enums$Coordinate.B), 

  C(Enums$Coordinate.C), 

  D(Enums$Coordinate.D), 

  T1(Enums$Coordinate.T1), 

  T2(Enums$Coordinate.T2), 

  T3(Enums$Coordinate.T3), 

  T4(Enums$Coordinate.T4), 

  ONE(Enums$Coordinate.ONE), 

  TWO(Enums$Coordinate.TWO), 

  THREE(Enums$Coordinate.THREE);

  public final Enums$Coordinate coordinate;

  private Enums$HarmonicPoint(Enums$Coordinate coordinate) { this.coordinate = coordinate; }

  public String getText()
  {
    // O is shown as the digit "0", not the letter.
    switch (this) { case O:
      return "0";
    case X:
      return "X";
    case A:
      return "A";
    case B:
      return "B";
    case C:
      return "C";
    case D:
      return "D";
    case ONE:
      return "1";
    case TWO:
      return "2";
    case THREE:
      return "3"; }
    // T1 to T4 have no case and get the empty string.
    return "";
  }
}
