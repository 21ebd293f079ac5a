/*
 * Paints a live preview of a chart watermark from the settings in a WatermarkPreview. It draws a
 * black or white background with a checkerboard, then either the chosen image centered at the set
 * opacity, or the instrument's symbol and description placed by the chosen alignment. render()
 * runs whenever width or height changes. No listener is tied to the settings themselves, so a
 * change there repaints only when render() is called.
 */
package app.ui;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;

import java.awt.FontMetrics;

import javafx.beans.InvalidationListener;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;
import javafx.scene.text.FontSmoothingType;

class WatermarkCanvas extends Canvas {
  final WatermarkPreview prefs;

  WatermarkCanvas(WatermarkPreview prefs) {
    this.prefs = prefs;

    widthProperty().addListener((InvalidationListener) o -> render());
    heightProperty().addListener((InvalidationListener) o -> render());
  }

  void render() {
    int width = (int) getWidth();
    int height = (int) getHeight();
    // Canvases 10 pixels or smaller in either direction are left as they were.
    if (width <= 10 || height <= 10) return;
    GraphicsContext gc = getGraphicsContext2D();
    // Alpha is reset to full because the previous render left it at the watermark opacity.
    gc.setGlobalAlpha(1);
    gc.setFill(prefs.dark ? Color.BLACK : Color.WHITE);
    gc.fillRect(0, 0, width, height);
    gc.setFill(prefs.dark ? UIUtil.fxColor(80, 80, 80) : Color.GRAY);

    // The checkerboard draws every other cell. With cs = 8, row y=0 fills x = 0, 16, 32 and so on,
    // and row y=8 fills x = 8, 24 and so on.
    int cs = prefs.scaled(8);
    for (int y = 0; y <= height; y += cs) {
      int x = (y / cs) % 2 == 0 ? 0 : cs;
      while (x <= width) {
        gc.fillRect(x, y, cs, cs);
        x += 2 * cs;
      }
    }

    // Draw image
    if (prefs.image != null) {
      // An image takes priority: it is centered and the text is skipped entirely.
      gc.setGlobalAlpha(prefs.opacity);
      gc.drawImage(prefs.image, (width - prefs.image.getWidth()) / 2, (height - prefs.image.getHeight()) / 2);
      return;
    }

    // Without an instrument, only the checkerboard is shown.
    if (prefs.instrument == null) return;
    String description = prefs.instrument.getDescription();
    String symbol = prefs.instrument.getSymbolDisplay();

    boolean showSymbol = prefs.showSymbol && !CommonUtil.isEmpty(symbol) && prefs.symbolFont != null;
    // The description is hidden when it matches the symbol, so the same text is not drawn twice.
    boolean showDescription = prefs.showDescription && !CommonUtil.isEmpty(description) && !CommonUtil.isEqual(description, symbol) && prefs.descriptionFont != null;
    // The symbol metrics are read even when the symbol is hidden, as long as a symbol font is set,
    // because the default layout uses symbolWidth and symbolHeight.
    FontMetrics symbolFm = prefs.symbolFont != null ? UIUtil.getFontMetrics(prefs.symbolFont) : null;
    int symbolWidth = symbolFm != null && symbol != null ? symbolFm.stringWidth(symbol) : 0;
    int totalHeight = symbolFm != null ? symbolFm.getAscent() : 0;
    int symbolHeight = symbolFm != null ? symbolFm.getAscent() : 0;
    int descWidth = 0;
    int descHeight = 0;

    int padding = 5;
    if (showDescription) {
      FontMetrics fm = UIUtil.getFontMetrics(prefs.descriptionFont);
      descWidth = fm.stringWidth(description);
      descHeight = fm.getAscent();
    }
    // totalHeight covers the symbol ascent, plus the description ascent and the padding between
    // the lines.
    if (descHeight > 0) totalHeight += descHeight + padding;

    // This default layout equals CENTER. Example: height 200, symbol ascent 30, description ascent
    // 12, padding 5 gives totalHeight 47, symbol baseline y = 76 + 30 - 5 = 101, and description
    // baseline dy = 101 + 17 = 118.
    int x = (width - symbolWidth) / 2;
    int dx = (width - descWidth) / 2;
    int y = (height - totalHeight) / 2 + symbolHeight - padding;
    int dy = y + (descHeight + padding);

    switch (prefs.alignment) {
      case TOP_LEFT:
        x = padding;
        dx = padding;
        y = symbolHeight - padding;
        // Top layouts put the symbol baseline at its ascent minus padding, with the description
        // just below the symbol's descent. showSymbol implies symbolFm is set, so getDescent is
        // safe here. With the symbol hidden, the description sits at the top alone.
        dy = showSymbol ? (y + descHeight + symbolFm.getDescent()) : descHeight - padding;
        break;
      case TOP_MIDDLE:
        x = (width - symbolWidth) / 2;
        dx = (width - descWidth) / 2;
        y = symbolHeight - padding;
        dy = showSymbol ? (y + descHeight + symbolFm.getDescent()) : descHeight - padding;
        break;
      case TOP_RIGHT:
        x = width - symbolWidth - padding;
        dx = width - descWidth - padding;
        y = symbolHeight - padding;
        dy = showSymbol ? (y + descHeight + symbolFm.getDescent()) : descHeight - padding;
        break;
      case BOTTOM_LEFT:
        x = padding;
        dx = padding;
        dy = height - padding;
        // Bottom layouts anchor the description baseline at height minus padding and stack the
        // symbol above it. Without a description, the symbol takes that bottom line.
        y = showDescription ? dy - descHeight - padding : height - padding;
        break;
      case BOTTOM_MIDDLE:
        x = (width - symbolWidth) / 2;
        dx = (width - descWidth) / 2;
        dy = height - padding;
        y = showDescription ? dy - descHeight - padding : height - padding;
        break;
      case BOTTOM_RIGHT:
        x = width - symbolWidth - padding;
        dx = width - descWidth - padding;
        dy = height - padding;
        y = showDescription ? dy - descHeight - padding : height - padding;
        break;
      case CENTER_LEFT:
        x = padding;
        dx = padding;
        y = (height - totalHeight) / 2 + symbolHeight - padding;
        // With the symbol hidden, the description is centered vertically on its own ascent.
        dy = showSymbol ? (y + descHeight + padding) : ((height - descHeight) / 2 + descHeight - padding);
        break;
      case CENTER:
        x = (width - symbolWidth) / 2;
        dx = (width - descWidth) / 2;
        y = (height - totalHeight) / 2 + symbolHeight - padding;
        dy = showSymbol ? (y + descHeight + padding) : ((height - descHeight) / 2 + descHeight - padding);
        break;
      case CENTER_RIGHT:
        x = width - symbolWidth - padding;
        dx = width - descWidth - padding;
        y = (height - totalHeight) / 2 + symbolHeight - padding;
        dy = showSymbol ? (y + descHeight + padding) : ((height - descHeight) / 2 + descHeight - padding);
        break;
    }


    gc.setGlobalAlpha(prefs.opacity);
    gc.setFill(UIUtil.toFxColor(prefs.textColor));
    // Opacity and color apply to both texts. The description reuses the fill set here.
    gc.setFontSmoothingType(FontSmoothingType.LCD);

    if (showSymbol) {
      gc.setGlobalAlpha(prefs.opacity);
      gc.setFill(UIUtil.toFxColor(prefs.textColor));
      gc.setFont(UIUtil.toFxFont(prefs.symbolFont));
      gc.fillText(symbol, x, y);
    }

    if (showDescription) {
      gc.setFont(UIUtil.toFxFont(prefs.descriptionFont));
      gc.fillText(description, dx, dy);
    }
  }
}
