package com.melsanex.platform.databean;

import com.melsanex.platform.common.Enums$WaveDegree;

import java.awt.Color;
import java.awt.Font;
import java.util.Arrays;
import java.util.Objects;

/**
 * <p>How the labels and lines of Elliott waves of one degree are drawn: label font and color,
 * line width, dash and color (or the font color), and the spacing between the label and the
 * wave point.</p>
 * A null color means the chart theme's color. reset goes back to the degree's defaults: higher
 * degrees get larger fonts and wider lines.
 */
public class DegreeDescriptor implements Cloneable
{
  public DegreeDescriptor(Enums$WaveDegree degree) {
    this.degree = degree;
    reset();
  }

  public Enums$WaveDegree getDegree() { return degree; }

  /** Back to the defaults of the degree */
  public void reset() {
    int n = Enums$WaveDegree.values().length;
    int rank = degree == null ? n / 2 : n - 1 - degree.ordinal();
    // From 10 points for the lowest degree up to 22 for the highest
    font = new Font(Font.SANS_SERIF, Font.BOLD, 10 + Math.round(12f * rank / Math.max(1, n - 1)));
    fontColor = null;
    lineWidth = rank >= 2 * n / 3 ? 2f : 1f;
    lineDash = null;
    lineColor = null;
    lineUseFontColor = false;
    spacing = 4;
  }

  public Font getFont() { return font; }
  public void setFont(Font f) { font = f; }
  public Color getFontColor() { return fontColor; }
  public void setFontColor(Color c) { fontColor = c; }
  public float getLineWidth() { return lineWidth; }
  public void setLineWidth(float w) { lineWidth = w; }
  public float[] getLineDash() { return lineDash; }
  public void setLineDash(float[] d) { lineDash = d; }
  /** The line color (the font color when isLineUseFontColor) */
  public Color getLineColor() { return lineUseFontColor ? fontColor : lineColor; }
  public void setLineColor(Color c) { lineColor = c; }
  public boolean isLineUseFontColor() { return lineUseFontColor; }
  public void setLineUseFontColor(boolean b) { lineUseFontColor = b; }
  /** Pixels between the label and the wave point (may be negative) */
  public int getSpacing() { return spacing; }
  public void setSpacing(int s) { spacing = s; }

  @Override
  public DegreeDescriptor clone() {
    try {
      DegreeDescriptor d = (DegreeDescriptor)super.clone();
      d.lineDash = lineDash == null ? null : lineDash.clone();
      return d;
    }
    catch (CloneNotSupportedException e) { throw new AssertionError(e); }
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof DegreeDescriptor)) return false;
    DegreeDescriptor d = (DegreeDescriptor)o;
    return degree == d.degree && Objects.equals(font, d.font) && Objects.equals(fontColor, d.fontColor)
        && lineWidth == d.lineWidth && Arrays.equals(lineDash, d.lineDash) && Objects.equals(lineColor, d.lineColor)
        && lineUseFontColor == d.lineUseFontColor && spacing == d.spacing;
  }

  @Override
  public int hashCode() { return Objects.hash(degree, font, fontColor, lineWidth, lineColor, lineUseFontColor, spacing); }

  @Override
  public String toString() { return String.valueOf(degree); }

  private final Enums$WaveDegree degree;
  private Font font;
  private Color fontColor, lineColor;
  private float lineWidth;
  private float[] lineDash;
  private boolean lineUseFontColor;
  private int spacing;
}
