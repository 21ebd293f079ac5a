package com.melsanex.common;

/**
 * <p>Enums shared by the common user interface classes; extended by the platform's Enums</p>
 */
public interface Enums
{
  /** Which way a marker, arrow or brace points */
  public enum Orientation
  {
    UP,
    DOWN,
    LEFT,
    RIGHT;

    /** Pointing up or down */
    public boolean isVertical() { return this == UP || this == DOWN; }
  }

  /** Where a dock station shows its tabs */
  public enum TabLocation
  {
    TOP,
    BOTTOM;

    /** Returns a new array on each call, so callers may change it freely. */
    public static TabLocation[] topBottom() { return new TabLocation[]{TOP, BOTTOM}; }
  }

  /** The days of the week, Sunday first as in java.util.Calendar */
  public enum DayOfWeek
  {
    SUN,
    MON,
    TUES,
    WED,
    THUR,
    FRI,
    SAT;


    /** The day for a java.util.Calendar day number (SUNDAY = 1) */
    public static DayOfWeek fromCalendarDay(int day) { return values()[(day - 1 + 7) % 7]; }
  }

  /** Options of a text label */
  public interface Text
  {
    /** Where text sits within its box */
    public enum Align
    {
      LEFT,
      RIGHT,
      HCENTER,
      TOP,
      BOTTOM,
      VCENTER,
      MIDDLE,
      FULL;
    }

    /** The shape drawn around a text label */
    public enum Outline
    {
      RECTANGLE,
      ROUNDED,
      CIRCLE;
    }
  }
}
