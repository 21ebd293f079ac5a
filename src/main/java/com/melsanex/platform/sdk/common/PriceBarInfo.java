package com.melsanex.platform.sdk.common;

import com.melsanex.platform.sdk.common.Enums.BarInput;
import com.melsanex.platform.sdk.common.Enums.ColorPolicy;
import com.melsanex.platform.sdk.common.Enums.PriceBarType;

import java.awt.Color;
import java.awt.Font;

/** How a study draws price bars of its own (for example bars of another instrument). */
public class PriceBarInfo implements Cloneable
{
  private PriceBarType type;
  private BarInput barInput;
  private Integer fixedWidth;
  private Color lineColor, lineColor2;
  private ColorPolicy colorPolicy = ColorPolicy.SOLID;
  private Double gradientCenter;
  private float lineWidth = 1f;
  private float[] lineDash;
  private boolean enabled;
  private boolean showTag, showTagValue;
  private String tag;
  private Font tagFont;
  private Color tagTextColor, tagBgColor;

  public PriceBarInfo(PriceBarType type, BarInput barInput, boolean enabled)
  {
    this.type = type;
    this.barInput = barInput;
    this.enabled = enabled;
  }

  public PriceBarInfo(PriceBarType type, BarInput barInput, Integer fixedWidth, Color lineColor, Color lineColor2,
                      ColorPolicy colorPolicy, Double gradientCenter, float lineWidth, float[] lineDash, boolean enabled,
                      boolean showTag, boolean showTagValue, String tag, Font tagFont, Color tagTextColor, Color tagBgColor)
  {
    this.type = type;
    this.barInput = barInput;
    this.fixedWidth = fixedWidth;
    this.lineColor = lineColor;
    this.lineColor2 = lineColor2;
    this.colorPolicy = colorPolicy;
    this.gradientCenter = gradientCenter;
    this.lineWidth = lineWidth;
    this.lineDash = lineDash;
    this.enabled = enabled;
    this.showTag = showTag;
    this.showTagValue = showTagValue;
    this.tag = tag;
    this.tagFont = tagFont;
    this.tagTextColor = tagTextColor;
    this.tagBgColor = tagBgColor;
  }

  public PriceBarType getType() { return type; }
  public void setType(PriceBarType type) { this.type = type; }
  public BarInput getBarInput() { return barInput; }
  public void setBarInput(BarInput barInput) { this.barInput = barInput; }
  public Integer getFixedWidth() { return fixedWidth; }
  public Color getLineColor() { return lineColor; }
  public Color getLineColor2() { return lineColor2; }
  public ColorPolicy getColorPolicy() { return colorPolicy; }
  public Double getGradientCenter() { return gradientCenter; }
  public float getLineWidth() { return lineWidth; }
  public float[] getLineDash() { return lineDash; }
  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }
  public boolean isShowTag() { return showTag; }
  public boolean isShowTagValue() { return showTagValue; }
  public String getTag() { return tag; }
  public Font getTagFont() { return tagFont; }
  public Color getTagTextColor() { return tagTextColor; }
  public Color getTagBgColor() { return tagBgColor; }

  @Override
  public PriceBarInfo clone()
  {
    return new PriceBarInfo(type, barInput, fixedWidth, lineColor, lineColor2, colorPolicy, gradientCenter, lineWidth,
        lineDash, enabled, showTag, showTagValue, tag, tagFont, tagTextColor, tagBgColor);
  }
}
