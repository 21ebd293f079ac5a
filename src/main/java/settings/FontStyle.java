package settings;

import com.melsanex.platform.sdk.common.TextStyle;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.Objects;

/**
 * A font with its text and fill colours, and whether it is used at all. Values are not changed
 * after they are made; an edit makes a new FontStyle.
 */
public class FontStyle {
  private final Font font;
  private final Color textColor;
  private final Color fillColor;
  private final boolean enabled;

  public FontStyle(Font font) {
    this(font, null, null, true);
  }

  public FontStyle(Font font, boolean enabled) {
    this(font, null, null, enabled);
  }

  public FontStyle(Font font, Color textColor, Color fillColor, boolean enabled) {
    this.font = font;
    this.textColor = textColor;
    this.fillColor = fillColor;
    this.enabled = enabled;
  }

  public Font getFont() { return font; }

  public Color getTextColor() { return textColor; }

  public Color getFillColor() { return fillColor; }

  public boolean isEnabled() { return enabled; }

  /** The text style drawing with the font and colours. */
  public TextStyle getTextStyle() { return new TextStyle(font, textColor, fillColor); }

  public TextStyle toTextStyle() { return getTextStyle(); }

  /** The setting's value: the text style of the font and colours. */
  public TextStyle getValue() { return getTextStyle(); }

  /** The text colour. */
  public Color getColor() { return textColor; }

  /** The fill colour drawn behind the text. */
  public Color getBackground() { return fillColor; }

  /** The bounds of the largest character of the font (e.g. for a row height); empty without a font. */
  public Rectangle2D getBounds() {
    if (font == null) return new Rectangle2D.Double();
    return font.getMaxCharBounds(new FontRenderContext(null, true, true));
  }

  public TextStyle getDefaultStyle() { return getTextStyle(); }

  public TextStyle getDefaultTextStyle() { return getTextStyle(); }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof FontStyle)) return false;
    FontStyle f = (FontStyle) o;
    return enabled == f.enabled && Objects.equals(font, f.font) && Objects.equals(textColor, f.textColor) && Objects.equals(fillColor, f.fillColor);
  }

  @Override
  public int hashCode() { return Objects.hash(font, textColor, fillColor, enabled); }
}
