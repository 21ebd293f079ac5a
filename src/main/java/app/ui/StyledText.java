/*
 * Holds a fixed string with its text style and draws it on a Java2D graphics context. It measures
 * the text through the style's font metrics. The width is computed once and cached, which holds
 * because text and style are set only in the constructor. Drawing takes y as the top edge of the
 * text box.
 */
package app.ui;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.sdk.common.X11Colors;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.RoundRectangle2D;

public class StyledText implements TextMetrics {
  public StyledText(String text, TextStyle style) {
    this.text = text;
    this.style = style;
  }

  public String getText() {
    return text;
  }

  public TextStyle getStyle() {
    return style;
  }

  public double getWidth() {
    if (CommonUtil.isBlank(text)) return 0;
    // A negative value marks the width as not yet measured; blank text always measures 0 and is
    // never cached.
    if (cachedWidth >= 0) return cachedWidth;
    return cachedWidth = style.getFontMetrics().stringWidth(text);
  }

  public int getHeight() {
    return style.getFontMetrics().getHeight();
  }

  /** The height of the text's lines: the font's ascent and descent without the leading */
  public double getHeight4() {
    java.awt.FontMetrics fm = style.getFontMetrics();
    return fm.getAscent() + fm.getDescent();
  }

  public int getAscent() {
    return style.getFontMetrics().getAscent();
  }

  /** The exact ascent of the text's line (not rounded to whole pixels as getAscent is) */
  public double getAscent2() {
    java.awt.FontMetrics fm = style.getFontMetrics();
    // A null text is measured as an empty string.
    return fm.getFont().getLineMetrics(text == null ? "" : text, fm.getFontRenderContext()).getAscent();
  }

  public void draw(Graphics2D g, double x, double y) {
    draw(g, x, y, style.getBgColor());
  }

  public void draw(Graphics2D g, double x, double y, Color bgColor) {
    if (bgColor != null) {
      g.setColor(bgColor);
      // The background is filled even for blank text, with zero width and full line height.
      g.fill(new RoundRectangle2D.Double(x, y, getWidth(), getHeight(), 4, 4));
    }
    if (CommonUtil.isBlank(text)) return;

    // Without a style colour the text is white on the dark theme and black otherwise.
    g.setColor(style.getColor() == null ? (UIUtil.darkTheme ? X11Colors.WHITE : X11Colors.BLACK) : style.getColor());
    g.setFont(style.getFont());
    // y is the top of the box, so the rounded ascent is added to reach the baseline.
    g.drawString(text, (float) x, (float) y + getAscent());
  }

  private TextStyle style;
  private String text;
  private double cachedWidth = -1;
}
