package com.melsanex.platform.ui.draw;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * Prints an image of the chart on one page, scaled down (never up) to fit the printable area of
 * the page and centred in it.
 */
class ImagePrintable implements Printable
{
  ImagePrintable(BufferedImage image)
  {
    this.image = image;
  }

  @Override
  public int print(Graphics g, PageFormat pf, int pageIndex)
  {
    if (pageIndex > 0 || image == null) return NO_SUCH_PAGE;
    Graphics2D g2d = (Graphics2D)g;
    double w = pf.getImageableWidth(), h = pf.getImageableHeight();
    double scale = Math.min(1.0, Math.min(w / image.getWidth(), h / image.getHeight()));
    double iw = image.getWidth() * scale, ih = image.getHeight() * scale;
    g2d.translate(pf.getImageableX() + (w - iw) / 2, pf.getImageableY() + (h - ih) / 2);
    g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    g2d.drawImage(image, 0, 0, (int)Math.round(iw), (int)Math.round(ih), null);
    return PAGE_EXISTS;
  }

  private final BufferedImage image;
}
