package com.melsanex.platform.common;

import java.awt.BasicStroke;

/**
 * <p>The strokes the platform draws its lines with</p>
 * Widths are in points; dashed strokes repeat their pattern from the start of each line.
 */
public class LineStyles
{
  private LineStyles() { }

  public static final BasicStroke VERY_THIN_SOLID_LINE = new BasicStroke(0.5f);
  public static final BasicStroke THIN_SOLID_LINE = new BasicStroke(0.75f);
  public static final BasicStroke SOLID_LINE = new BasicStroke(1f);
  public static final BasicStroke SOLID_LINE_2PT = new BasicStroke(2f);
  public static final BasicStroke SOLID_LINE_3PT = new BasicStroke(3f);
  /** Grid lines: thin and dotted */
  public static final BasicStroke GRID_LINE = new BasicStroke(0.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] { 1f, 2f }, 0f);
  public static final BasicStroke DASH_LINE = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] { 4f, 4f }, 0f);
  public static final BasicStroke DASH_LINE_1 = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] { 2f, 2f }, 0f);
  public static final BasicStroke DASH_LINE_1PT = DASH_LINE_1;
  public static final BasicStroke DASH_LINE_2 = new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] { 6f, 4f }, 0f);
  /** Fibonacci ratio lines: thin, with short dashes */
  public static final BasicStroke RATIO_LINE = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] { 3f, 3f }, 0f);
  /** The 0% and 100% lines of a ratio set: solid */
  public static final BasicStroke RATIO_TOP_LINE = new BasicStroke(1f);
  /** A selected wave is drawn thicker */
  public static final BasicStroke WAVE_LINE_SELECTED = new BasicStroke(3f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
  /** Wave channels: dashed */
  public static final BasicStroke WAVE_CHANNEL = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] { 5f, 3f }, 0f);
}
