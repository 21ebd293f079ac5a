package com.melsanex.platform.sdk.common;

import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;

/**
 * How the label of a study value is shown on the value axis: the label colors and font, and an
 * optional line drawn across the chart at the value.
 */
public class IndicatorInfo implements Cloneable
{
  private String id;
  private Color labelColor, textColor, outlineColor;
  private boolean outlineEnabled;
  private Font font;
  private boolean top, showLabel = true;
  private Color lineColor;
  private float lineWidth = 1f;
  private float[] lineDash;
  private boolean showLine;
  private boolean showTag;
  private String tag;
  private Color tagTextColor, tagBgColor;
  private boolean enabled = true;

  public IndicatorInfo(String id, Color labelColor, Color textColor, boolean showLine, boolean enabled)
  {
    this(id, labelColor, textColor, null, false, null, false, true, null, 1f, null, showLine, false, null, null, null, enabled);
  }

  public IndicatorInfo(String id, Color labelColor, Color textColor, Color outlineColor, boolean outlineEnabled, Font font,
                       boolean top, boolean showLabel, Color lineColor, float lineWidth, float[] lineDash, boolean showLine,
                       boolean showTag, String tag, Color tagTextColor, Color tagBgColor, boolean enabled)
  {
    this.id = id;
    this.labelColor = labelColor;
    this.textColor = textColor;
    this.outlineColor = outlineColor;
    this.outlineEnabled = outlineEnabled;
    this.font = font;
    this.top = top;
    this.showLabel = showLabel;
    this.lineColor = lineColor;
    this.lineWidth = lineWidth;
    this.lineDash = lineDash;
    this.showLine = showLine;
    this.showTag = showTag;
    this.tag = tag;
    this.tagTextColor = tagTextColor;
    this.tagBgColor = tagBgColor;
    this.enabled = enabled;
  }

  public String getId() { return id; }
  public Color getLabelColor() { return labelColor; }
  /** @return a copy of this indicator with the given label color */
  public IndicatorInfo setLabelColor(Color labelColor)
  {
    IndicatorInfo ii = clone();
    ii.labelColor = labelColor;
    return ii;
  }
  public Color getTextColor() { return textColor; }
  /** @return a copy of this indicator with the given text color */
  public IndicatorInfo setTextColor(Color textColor)
  {
    IndicatorInfo ii = clone();
    ii.textColor = textColor;
    return ii;
  }
  public Color getOutlineColor() { return outlineColor; }
  public boolean isOutlineEnabled() { return outlineEnabled; }
  /** @return the font of the label, null for the default font */
  public Font getFont() { return font; }
  public boolean isUseDefaultFont() { return font == null; }
  public boolean isTop() { return top; }
  public boolean isShowLabel() { return showLabel; }
  public Color getLineColor() { return lineColor; }
  public float getLineWidth() { return lineWidth; }
  public float[] getLineDash() { return lineDash; }
  public boolean isShowLine() { return showLine; }
  public boolean isShowTag() { return showTag; }
  public String getTag() { return tag; }
  public Color getTagTextColor() { return tagTextColor; }
  public Color getTagBgColor() { return tagBgColor; }
  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  /** @return the stroke of the line drawn at the value */
  public Stroke getLineStroke()
  {
    return Util.getStroke(lineWidth, lineDash);
  }

  @Override
  public IndicatorInfo clone()
  {
    return new IndicatorInfo(id, labelColor, textColor, outlineColor, outlineEnabled, font, top, showLabel, lineColor,
        lineWidth, lineDash, showLine, showTag, tag, tagTextColor, tagBgColor, enabled);
  }
}
