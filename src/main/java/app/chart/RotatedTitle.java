/*
 * Paints a panel title through a GraphicsContext as bold 14-point white text turned 90 degrees
 * counter-clockwise, so it reads from bottom to top. The text is localized through the owning
 * ClosablePanel on every paint.
 */
package app.chart;

import com.melsanex.common.ui.UIUtil;

import app.ui.FootprintStudy;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontSmoothingType;
import javafx.scene.text.FontWeight;

class RotatedTitle extends FootprintStudy {
  final String title;
  final ClosablePanel owner;

  RotatedTitle(ClosablePanel panel, String t) {
    this.owner = panel;
    this.title = t;
  }

  @Override
  protected void paint(GraphicsContext gc) {
    // Clear background
    gc.clearRect(0, 0, getWidth(), getHeight());
    gc.save();
    gc.setFont(Font.font(UIUtil.defaultFont, FontWeight.BOLD, 14));
    gc.setFill(Color.WHITE);
    // The origin is placed 5 px above the bottom and offset right of centre by half the font
    // height minus 2, so after the -90 rotation the glyphs, which extend left of the baseline, sit
    // roughly centred across the width.
    gc.translate(getWidth() / 2.0 + UIUtil.fontHeight(gc.getFont()) / 2 - 2.0, getHeight() - 5.0);
    gc.rotate(-90);
    gc.setFontSmoothingType(FontSmoothingType.LCD);
    gc.fillText(owner.localize(title), 0, 0);
    gc.restore();
  }
}
