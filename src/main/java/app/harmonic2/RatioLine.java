package app.harmonic2;

import com.melsanex.platform.sdk.common.Coordinate;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.sdk.common.PathInfo;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.draw.Line;

import java.awt.Graphics2D;

/**
 * The line from a pattern point to the level a Fibonacci ratio of a leg gives, with the ratio
 * (e.g. "0.618XA") and the level's price written at its end.
 */
public class RatioLine extends Line
{
  private final String ratioText;
  private final String priceText;
  private final FontInfo font;

  public RatioLine(Coordinate start, Coordinate end, String ratioText, String priceText, PathInfo path, FontInfo font)
  {
    super(start, end);
    this.ratioText = ratioText;
    this.priceText = priceText;
    this.font = font;
    setColor(path.getColor());
    setStroke(path.getStroke());
  }

  @Override
  public void draw(Graphics2D g, DrawContext ctx)
  {
    super.draw(g, ctx);
    if (font == null || !font.isEnabled() || getBounds() == null) return;
    java.awt.geom.Point2D end = ctx.translate(getEnd().getTime(), getEnd().getValue());
    if (end == null) return;
    g.setFont(font.getFont());
    g.setColor(font.getColor() != null ? font.getColor() : getColor());
    String text = ratioText + " (" + priceText + ")";
    int w = Util.getFontMetrics(font.getFont()).stringWidth(text);
    g.drawString(text, (float)(end.getX() - w - 2), (float)end.getY() - 2);
  }
}
