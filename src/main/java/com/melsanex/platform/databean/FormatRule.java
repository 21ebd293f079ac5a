package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$Align;

import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontPosture;
import javafx.scene.text.FontWeight;

import org.json.JSONObject;

/**
 * <p>A formatting rule of a custom column: when the cell's value lies in the rule's range, the
 * cell is drawn with the rule's colors, font and alignment, optionally showing a text instead of
 * the value, or nothing at all</p>
 * The range is open where its bound is not set.
 */
public class FormatRule
{
  public FormatRule() { }

  /** True if the value lies in the rule's range (numbers only; a rule without bounds matches every value) */
  public boolean matches(Object value) {
    if (min == null && max == null) return true;
    if (!(value instanceof Number)) return false;
    double v = ((Number)value).doubleValue();
    return (min == null || v >= min) && (max == null || v <= max);
  }

  public Double getMin() { return min; }
  public void setMin(Double min) { this.min = min; }
  public Double getMax() { return max; }
  public void setMax(Double max) { this.max = max; }

  /** True if a matching cell is left empty */
  public boolean isShowEmpty() { return showEmpty; }
  public void setShowEmpty(boolean b) { showEmpty = b; }

  /** True if a matching cell shows its value; false to show the display text */
  public boolean isShowValue() { return showValue; }
  public void setShowValue(boolean b) { showValue = b; }
  public String getDisplayText() { return displayText; }
  public void setDisplayText(String s) { displayText = s; }

  public Color getBgColor() { return bgColor; }
  public void setBgColor(Color c) { bgColor = c; }
  public Color getFgColor() { return fgColor; }
  public void setFgColor(Color c) { fgColor = c; }
  /** The color of the meter drawn in meter cells */
  public Color getMeterColor() { return meterColor; }
  public void setMeterColor(Color c) { meterColor = c; }
  public Font getFont() { return font; }
  public void setFont(Font f) { font = f; }
  public Enums$Align getAlign() { return align; }
  public void setAlign(Enums$Align a) { align = a; }

  /** The rule as saved with its custom column; colors as "#AARRGGBB" */
  public JSONObject toJSON() {
    JSONObject j = new JSONObject();
    if (min != null) j.put("min", min);
    if (max != null) j.put("max", max);
    j.put("showEmpty", showEmpty);
    j.put("showValue", showValue);
    if (displayText != null) j.put("displayText", displayText);
    if (bgColor != null) j.put("bgColor", UIUtil.toHexString(UIUtil.toColor(bgColor)));
    if (fgColor != null) j.put("fgColor", UIUtil.toHexString(UIUtil.toColor(fgColor)));
    if (meterColor != null) j.put("meterColor", UIUtil.toHexString(UIUtil.toColor(meterColor)));
    if (font != null) {
      String style = font.getStyle().toLowerCase();
      j.put("font", new JSONObject().put("family", font.getFamily()).put("bold", style.contains("bold"))
          .put("italic", style.contains("italic")).put("size", font.getSize()));
    }
    if (align != null) j.put("align", align.name());
    return j;
  }

  /** A rule read back from toJSON */
  public static FormatRule fromJSON(JSONObject j) {
    FormatRule r = new FormatRule();
    r.min = j.getDoubleObj("min");
    r.max = j.getDoubleObj("max");
    r.showEmpty = j.is("showEmpty", false);
    r.showValue = j.is("showValue", true);
    r.displayText = j.str("displayText", null);
    r.bgColor = j.getColorFX("bgColor");
    r.fgColor = j.getColorFX("fgColor");
    r.meterColor = j.getColorFX("meterColor");
    JSONObject f = j.obj("font");
    if (f != null) {
      r.font = Font.font(f.str("family", Font.getDefault().getFamily()), f.is("bold", false) ? FontWeight.BOLD : FontWeight.NORMAL,
          f.is("italic", false) ? FontPosture.ITALIC : FontPosture.REGULAR, f.getDouble("size", Font.getDefault().getSize()));
    }
    try { if (j.has("align")) r.align = Enums$Align.valueOf(j.str("align")); } catch (IllegalArgumentException ex) { }
    return r;
  }

  @Override
  public String toString() {
    return (min == null ? "" : CommonUtil.str(min)) + " .. " + (max == null ? "" : CommonUtil.str(max));
  }

  private Double min, max;
  private boolean showEmpty, showValue = true;
  private String displayText;
  private Color bgColor, fgColor, meterColor;
  private Font font;
  private Enums$Align align;
}
