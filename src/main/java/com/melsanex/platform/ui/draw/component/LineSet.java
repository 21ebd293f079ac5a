package com.melsanex.platform.ui.draw.component;

import java.awt.geom.Line2D;

/**
 * The segments of a drawn line, each clipped to the chart: the part between its two points
 * (second), the extension to the left (first) and to the right (third), and the whole line as
 * drawn (fourth, the same as the second when the line is not extended).
 */
public class LineSet
{
  public Line2D firstLine, secondLine, thirdLine, fourthLine;
}
