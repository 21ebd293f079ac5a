package app.harmonic2;

import com.melsanex.platform.common.Enums$HarmonicPoint;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.draw.Label;

import harmonic2.HarmonicPattern;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * The label of one point of a harmonic pattern (X, A, B, ...), with the ratio its leg makes
 * drawn under the name when the study shows ratios.
 */
public class PatternLabel extends Label
{
  private final HarmonicPattern pattern;
  private final Enums$HarmonicPoint point;
  private String ratioText;
  private FontInfo ratioFont;
  private Rectangle ratioBounds;

  public PatternLabel(HarmonicPattern pattern, Enums$HarmonicPoint point, FontInfo font)
  {
    super(point == null ? "" : point.toString(), font.getFont(), font.getColor(), font.getBgColor());
    this.pattern = pattern;
    this.point = point;
  }

  public HarmonicPattern getPattern() { return pattern; }
  public Enums$HarmonicPoint getPoint() { return point; }

  /** The ratio of the leg ending at the point, e.g. "0.6 XA", shown with the label. */
  public void setRatioText(String text, FontInfo font)
  {
    ratioText = text;
    ratioFont = font;
  }

  @Override
  public void layout(DrawContext ctx)
  {
    super.layout(ctx);
    ratioBounds = null;
    Rectangle r = getLabelBounds();
    if (r == null || ratioText == null || ratioFont == null) return;
    FontMetrics fm = Util.getFontMetrics(ratioFont.getFont());
    int w = fm.stringWidth(ratioText) + 4, h = fm.getHeight() + 2;
    int x = r.x + r.width / 2 - w / 2;
    // The ratio sits on the far side of the name from the point: above a top label, below a bottom one
    int y = getPosition() == com.melsanex.platform.sdk.common.Enums.Position.BOTTOM ? r.y + r.height : r.y - h;
    ratioBounds = new Rectangle(x, y, w, h);
    setBounds(r.union(ratioBounds));
  }

  @Override
  public void draw(Graphics2D g, DrawContext ctx)
  {
    super.draw(g, ctx);
    Rectangle r = ratioBounds;
    if (r == null) return;
    if (ratioFont.getBgColor() != null) {
      g.setColor(ratioFont.getBgColor());
      g.fillRoundRect(r.x, r.y, r.width, r.height, 4, 4);
    }
    g.setFont(ratioFont.getFont());
    g.setColor(ratioFont.getColor() != null ? ratioFont.getColor() : ctx.getDefaults().getTextColor());
    g.drawString(ratioText, r.x + 2, r.y + 1 + Util.getFontMetrics(ratioFont.getFont()).getAscent());
  }
}
