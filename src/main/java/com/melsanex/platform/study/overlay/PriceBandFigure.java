/*
 * Paints a shaded time band across the full chart height between startTime and endTime. When
 * showLabels is set, it also draws a price box from highPrice to lowPrice with top and bottom
 * lines, price labels and a spread marker. The study supplies the settings and the extendToLatest
 * flag. The constructor sets only the study and the two times, so the prices, lastTime and the
 * flags keep their defaults until assigned.
 */
package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.Enums.InstrumentType;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.PathInfo;
import com.melsanex.platform.sdk.common.Settings;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.draw.Figure;

import java.awt.BasicStroke;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Draws a Price Band
 */
class PriceBandFigure extends Figure
{
  final TimeFrameStudy study;

  /**
   * lastTime becomes the right end of the price box only when study.extendToLatest is true;
   * endTime always bounds the shaded band.
   */
  long startTime, endTime, lastTime;
  double highPrice, lowPrice;
  boolean showLabels = false;
  /**
   * extendToEdge keeps the labels drawn when the box ends left of the view, and together with
   * study.extendToLatest it stretches the box to the right edge.
   */
  boolean extendToEdge = false;

  PriceBandFigure(TimeFrameStudy study, long startTime, long endTime) {
    this.study = study;
    this.startTime = startTime;
    this.endTime = endTime;    
  }

  @Override
  public void draw(Graphics2D g, DrawContext ctx) {
    Rectangle bounds = ctx.getBounds();
    int x1 = ctx.translateTime(startTime);
    // A band that starts at or past the right edge of the view is off screen, so nothing is drawn.
    if (x1 >= (int)bounds.getMaxX()) return;
    int x2 = ctx.translateTime(endTime);
    // A band ending left of the view is hidden, but when showLabels is set the price box may
    // extend further right, so the method does not return yet.
    if (x2 < 0 && !showLabels) return;
    Settings settings = study.getSettings();
    ColorInfo fillColor = settings.getColorInfo("fill");    
    Instrument instr = ctx.getDataContext().getInstrument();
    if (fillColor.isEnabled()) {
      g.setColor(fillColor.getColor());
      // The fill spans the full view height; a band from x 100 to x 160 covers 60 px.
      g.fillRect(x1, bounds.y, x2-x1, bounds.height);
    }

    if (!showLabels) return;
    // The price box can run further right than the band, up to lastTime, when the study extends to
    // latest.
    x2 = ctx.translateTime((study.extendToLatest) ? lastTime : endTime);
    if (x2 < 0 && !extendToEdge) return;
    PathInfo linePath = settings.getPath("line");
    FontInfo fontPriceNumbers = settings.getFont("font");
    FontInfo fontPriceSpread = settings.getFont("font2");
    ColorInfo fillColor2 = settings.getColorInfo("fill2");
    // With both flags set, the box reaches the right edge of the view whatever lastTime translates
    // to.
    if (extendToEdge && study.extendToLatest) {
      x2 = (int)bounds.getMaxX();
    }

    // y1 is the pixel row of highPrice and y2 that of lowPrice; the box, the lines and the labels
    // are all placed between these rows.
    int y1 = ctx.translateValue(highPrice);
    int y2 = ctx.translateValue(lowPrice);
    if (fillColor2.isEnabled()) {
      g.setColor(fillColor2.getColor());
      g.fillRect(x1, y1, x2-x1, y2-y1);
    }

    if (linePath.isEnabled()) {
      g.setColor(linePath.getColor());
      g.setStroke(linePath.getStroke());    
      g.drawLine(x1, y1, x2, y1);      // top line
      g.drawLine(x1, y2, x2, y2);      // bottom line
    }

    // Moves the right anchor 4 px inside the box so the right-aligned text does not touch the box
    // end.
    x2 -= 4;
    if (fontPriceNumbers != null && fontPriceNumbers.isEnabled())
    {
      String text1 = instr.format(highPrice);
      String text2 = instr.format(lowPrice);
      g.setFont(fontPriceNumbers.getFont());
      FontMetrics fm = g.getFontMetrics();
      int w1 = fm.stringWidth(text1);
      int w2 = fm.stringWidth(text2);
      g.setColor(ctx.getDefaults().getBackgroundColor());
      // Background patches behind each price hide the lines underneath; the high's patch sits
      // above the top line and the low's patch below the bottom line.
      g.fillRect(x2-w1-3, y1 - fm.getAscent() - 3, w1 + 5, fm.getAscent() + 2);
      g.fillRect(x2-w2-3, y2 + 2, w2 + 5, fm.getAscent() + 2);
      g.setColor(fontPriceNumbers.getColor());
      g.drawString(text1, x2-w1, y1 - 3);
      g.drawString(text2, x2-w2, y2 + fm.getAscent() + 2);
    }
    if (fontPriceSpread != null && fontPriceSpread.isEnabled())
    {
      double spread = highPrice - lowPrice;
      String text = instr.format(spread);
      // For forex the spread is shown as a count of points rounded to one decimal, so a spread of
      // 0.0025 with a point size of 0.0001 shows as 25.0.
      if (instr.getType() == InstrumentType.FOREX) {
        text = Util.round(spread/instr.getPointSize(), 1)+"";
      }
      g.setFont(fontPriceSpread.getFont());    
      FontMetrics fm = g.getFontMetrics();
      int w = fm.stringWidth(text);
      // The spread marker takes the line path's color even when that path is disabled, and always
      // uses a 1 px stroke.
      g.setColor(linePath.getColor());
      g.setStroke(new BasicStroke(1));
      // The marker is centred under the right-aligned spread text; with x2 at 500 and a text width
      // of 40, x is 480.
      int x = x2 - w/2;
      g.drawLine(x, y1, x, y2);
      g.fill(Util.createUpTriangle(x, y1+4, 3));
      g.fill(Util.createDownTriangle(x, y2-4, 3));
      g.setColor(ctx.getDefaults().getBackgroundColor());

      // Clears a patch at the vertical midpoint of the box so the spread text stands out from the
      // marker line.
      g.fillRect(x2-w-3, (y2+y1)/2 - fm.getAscent()/2 - 1, w + 5, fm.getAscent() + 4);

      g.setColor(fontPriceSpread.getColor());    
      g.drawString(text, x2-w, (y2+y1)/2 + fm.getAscent()/2);
    }
  }
};
