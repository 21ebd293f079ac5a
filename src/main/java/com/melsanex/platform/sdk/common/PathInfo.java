package com.melsanex.platform.sdk.common;

import com.melsanex.platform.sdk.common.Enums.ColorPolicy;
import com.melsanex.platform.sdk.common.Enums.PointType;
import com.melsanex.platform.sdk.common.Enums.ShadeType;
import com.melsanex.platform.sdk.common.Enums.Size;

import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;

/**
 * How a path (a line through the values of a study) is drawn: its colors and color policy, stroke,
 * points, shading, bars and tag.
 */
public class PathInfo implements Cloneable
{
  private Color color, color2, color3, color4;
  private ColorPolicy colorPolicy = ColorPolicy.SOLID;
  private Double gradientCenter;
  private ShadeType shadeType = ShadeType.NONE;
  private float strokeWidth = 1f;
  private float[] dash;
  private boolean showPath = true, showPoints;
  private PointType pointType = PointType.DOT;
  private Size pointSize = Size.SMALL;
  private int maxPoints;
  private boolean showAllPoints = true, enabled = true, continuous = true, showAsBars;
  private int barCenter;
  private Integer fixedWidth;
  private boolean showTag, showTagValue;
  private String tag;
  private Font tagFont;
  private Color tagTextColor, tagBgColor;

  public PathInfo(Color color, float strokeWidth, float[] dash, boolean enabled, boolean continuous, boolean showAsBars, int barCenter, Integer fixedWidth)
  {
    this(color, null, null, null, ColorPolicy.SOLID, null, ShadeType.NONE, strokeWidth, dash, true, false, PointType.DOT, Size.SMALL,
        0, true, enabled, continuous, showAsBars, barCenter, fixedWidth, false, false, null, null, null, null);
  }

  public PathInfo(Color color, Color color2, Color color3, Color color4, ColorPolicy colorPolicy, Double gradientCenter, ShadeType shadeType,
                  float strokeWidth, float[] dash, int maxPoints, boolean showAllPoints, boolean enabled, boolean continuous,
                  boolean showAsBars, int barCenter, Integer fixedWidth)
  {
    this(color, color2, color3, color4, colorPolicy, gradientCenter, shadeType, strokeWidth, dash, true, false, PointType.DOT, Size.SMALL,
        maxPoints, showAllPoints, enabled, continuous, showAsBars, barCenter, fixedWidth, false, false, null, null, null, null);
  }

  /** A path shown as points only */
  public PathInfo(Color color, Color color2, Color color3, Color color4, ColorPolicy colorPolicy, Double gradientCenter, ShadeType shadeType,
                  PointType pointType, Size pointSize, int maxPoints, boolean showAllPoints, boolean enabled, boolean continuous,
                  boolean showAsBars, int barCenter, Integer fixedWidth)
  {
    this(color, color2, color3, color4, colorPolicy, gradientCenter, shadeType, 1f, null, false, true, pointType, pointSize,
        maxPoints, showAllPoints, enabled, continuous, showAsBars, barCenter, fixedWidth, false, false, null, null, null, null);
  }

  /** A path shown as a line with points */
  public PathInfo(Color color, Color color2, Color color3, Color color4, ColorPolicy colorPolicy, Double gradientCenter, ShadeType shadeType,
                  float strokeWidth, float[] dash, PointType pointType, Size pointSize, int maxPoints, boolean showAllPoints,
                  boolean enabled, boolean continuous, boolean showAsBars, int barCenter, Integer fixedWidth)
  {
    this(color, color2, color3, color4, colorPolicy, gradientCenter, shadeType, strokeWidth, dash, true, true, pointType, pointSize,
        maxPoints, showAllPoints, enabled, continuous, showAsBars, barCenter, fixedWidth, false, false, null, null, null, null);
  }

  public PathInfo(Color color, Color color2, Color color3, Color color4, ColorPolicy colorPolicy, Double gradientCenter, ShadeType shadeType,
                  float strokeWidth, float[] dash, boolean showPath, boolean showPoints, PointType pointType, Size pointSize,
                  int maxPoints, boolean showAllPoints, boolean enabled, boolean continuous, boolean showAsBars, int barCenter,
                  Integer fixedWidth, boolean showTag, boolean showTagValue, String tag, Font tagFont, Color tagTextColor, Color tagBgColor)
  {
    this.color = color;
    this.color2 = color2;
    this.color3 = color3;
    this.color4 = color4;
    this.colorPolicy = colorPolicy == null ? ColorPolicy.SOLID : colorPolicy;
    this.gradientCenter = gradientCenter;
    this.shadeType = shadeType == null ? ShadeType.NONE : shadeType;
    this.strokeWidth = strokeWidth;
    this.dash = dash;
    this.showPath = showPath;
    this.showPoints = showPoints;
    this.pointType = pointType == null ? PointType.DOT : pointType;
    this.pointSize = pointSize == null ? Size.SMALL : pointSize;
    this.maxPoints = maxPoints;
    this.showAllPoints = showAllPoints;
    this.enabled = enabled;
    this.continuous = continuous;
    this.showAsBars = showAsBars;
    this.barCenter = barCenter;
    this.fixedWidth = fixedWidth;
    this.showTag = showTag;
    this.showTagValue = showTagValue;
    this.tag = tag;
    this.tagFont = tagFont;
    this.tagTextColor = tagTextColor;
    this.tagBgColor = tagBgColor;
  }

  public Color getColor() { return color; }
  /** @return a copy of this path with the given color */
  public PathInfo setColor(Color color)
  {
    PathInfo pi = clone();
    pi.color = color;
    return pi;
  }
  public Color getColor2() { return color2; }
  public void setColor2(Color color2) { this.color2 = color2; }
  public Color getColor3() { return color3; }
  public void setColor3(Color color3) { this.color3 = color3; }
  public Color getColor4() { return color4; }
  public void setColor4(Color color4) { this.color4 = color4; }
  public ColorPolicy getColorPolicy() { return colorPolicy; }
  public void setColorPolicy(ColorPolicy colorPolicy) { this.colorPolicy = colorPolicy; }
  public Double getGradientCenter() { return gradientCenter; }
  public ShadeType getShadeType() { return shadeType; }
  public float getStrokeWidth() { return strokeWidth; }
  public void setStrokeWidth(float strokeWidth) { this.strokeWidth = strokeWidth; }

  /** @return a copy of this path with the given stroke width */
  public PathInfo setWidth(float width)
  {
    PathInfo pi = clone();
    pi.strokeWidth = width;
    return pi;
  }
  public float[] getDash() { return dash; }
  /** @return a copy of this path with the given dash pattern */
  public PathInfo setDash(float[] dash)
  {
    PathInfo pi = clone();
    pi.dash = dash;
    return pi;
  }
  public boolean isShowPath() { return showPath; }
  public void setShowPath(boolean showPath) { this.showPath = showPath; }
  public boolean isShowPoints() { return showPoints; }
  public void setShowPoints(boolean showPoints) { this.showPoints = showPoints; }
  public PointType getPointType() { return pointType; }
  public Size getPointSize() { return pointSize; }
  /** @return the number of points shown from the latest bar backwards; 0 if all points are shown */
  public int getMaxPoints() { return maxPoints; }
  public boolean isShowAllPoints() { return showAllPoints; }
  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }
  public boolean isContinuous() { return continuous; }
  public boolean isShowAsBars() { return showAsBars; }
  public int getBarCenter() { return barCenter; }
  public Integer getFixedWidth() { return fixedWidth; }
  public boolean isShowTag() { return showTag; }
  public boolean isShowTagValue() { return showTagValue; }
  public String getTag() { return tag; }
  public Font getTagFont() { return tagFont; }
  public Color getTagTextColor() { return tagTextColor; }
  public Color getTagBgColor() { return tagBgColor; }

  /** @return the stroke of the path */
  public Stroke getStroke()
  {
    return Util.getStroke(strokeWidth, dash);
  }

  /** @return a wider stroke that is used while the study is selected */
  public Stroke getSelectedStroke()
  {
    return Util.getStroke(strokeWidth + 2f, dash);
  }

  @Override
  public PathInfo clone()
  {
    return new PathInfo(color, color2, color3, color4, colorPolicy, gradientCenter, shadeType, strokeWidth,
        dash == null ? null : dash.clone(), showPath, showPoints, pointType, pointSize, maxPoints, showAllPoints, enabled,
        continuous, showAsBars, barCenter, fixedWidth, showTag, showTagValue, tag, tagFont, tagTextColor, tagBgColor);
  }
}
