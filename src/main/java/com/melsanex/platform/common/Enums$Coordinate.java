/*
 * Named points of drawn shapes, each bound to a short string tag, so a stored tag can be mapped
 * back to its constant with resolveFromTag.
 */
package com.melsanex.platform.common;

public enum Enums$Coordinate
{
  START("start"),
  MIDDLE("middle"),
  END("end"),
  END2("end2"),
  CONTROL("control"),
  CONTROL1("control1"),
  CONTROL2("control2"),
  ORIGIN("origin"), 
  ORIGIN1("origin1"),
  ORIGIN2("origin2"),
  P1("p1"),
  P2("p2"),
  P3("p3"),
  P4("p4"),
  SWING1("swing1"),
  SWING2("swing2"),
  END_POINT1("endPoint1"),
  END_POINT2("endPoint2"),
  TOP_LEFT("topLeft"),
  TOP_RIGHT("topRight"),
  BOTTOM_LEFT("bottomLeft"),
  BOTTOM_RIGHT("bottomRight"),
  MID_LEFT("midLeft"),
  MID_RIGHT("midRight"),
  LEFT("left"),
  RIGHT("right"),
  SRC_TOP("src_top"),
  SRC_BOTTOM("src_bottom"),
  TOP("top"),
  BOTTOM("bottom"),
  CENTER("center"),
  HANDLE("handle"),
  SRC_START("src_start"),
  SRC_END("src_end"),
  ENTRY1("entry1"),
  STOP1("stop1"),
  EXIT1("exit1"),
  WAVE1("wave1"),
  WAVE2("wave2"),
  WAVE3("wave3"),
  WAVE4("wave4"),
  WAVE5("wave5"),
  WAVEA("waveA"),
  WAVEB("waveB"),
  WAVEC("waveC"),
  WAVED("waveD"),
  WAVEE("waveE"),
  WAVEF("waveF"),
  WAVEG("waveG"),
  WAVEH("waveH"),
  WAVEI("waveI"),
  WAVEW("waveW"),
  WAVEX("waveX"),
  WAVEY("waveY"),
  WAVEX2("waveX2"),
  WAVEZ("waveZ"),
  O("O"),
  X("X"),
  A("A"),
  B("B"),
  C("C"),
  D("D"),
  ONE("one"),
  TWO("two"),
  THREE("three"),
  T1("T1"),
  T2("T2"),
  T3("T3"),
  T4("T4"),
  STOP("stop"),
  /**
   * Some tags differ from the name's camel case, such as "el" and "er" here and "src_top" for
   * SRC_TOP.
   */
  ENTRY_LEFT("el"),
  ENTRY_RIGHT("er"),
  TARGET1("target1"),
  TARGET2("target2"),
  TARGET3("target3");

  Enums$Coordinate(String tag)
  {
    this.tag = tag;
  }
  
  /**
   * Linear scan over values() comparing tags exactly and case-sensitively: "topLeft" gives
   * TOP_LEFT, while "TopLeft", an unknown tag or null gives null, since equals(null) is false.
   */
  public static Enums$Coordinate resolveFromTag(String tag)
  {
    for(Enums$Coordinate c : Enums$Coordinate.values())
      if (c.tag.equals(tag))
        return c;
    return null;
  }

  /**
   * Tags should stay unique, because the scan returns the first constant whose tag matches.
   */
  final public String tag;
}
