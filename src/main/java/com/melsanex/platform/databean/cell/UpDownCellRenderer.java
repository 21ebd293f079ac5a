/*
 * Draws a cell's text over a rounded fill marking an up or down direction, or over the plain
 * background with theme-coloured text when no direction is set.
 */
package com.melsanex.platform.databean.cell;

import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.themes.Colors;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;

public class UpDownCellRenderer extends TextRenderer {
  Boolean up;


  public UpDownCellRenderer() {
    if (UIUtil.darkTheme) setTextWhite();
    else setTextBlack();
  }

  @Override
  protected void draw() {
    GraphicsContext gc = getGC();
    // An opaque background covers the whole area, so clearing is needed only when the background
    // is missing or translucent.
    if (bgColor == null || !bgColor.isOpaque()) gc.clearRect(0, 0, getWidth(), getHeight());
    drawBG();
    drawHighlightColor();
    // Reads the field once, so the null check and the branch act on the same value.
    Boolean up = this.up;
    if (up != null) {
      if (up) {
        gc.setFill(AppSettings.useGreenUp() ? UP_GREEN : UP);
        gc.fillRoundRect(2, 1, getWidth()-2, getHeight()-2, 6, 6);
        // Text stays white while a direction is set; it goes back to the theme colour when the
        // direction is null.
        setTextWhite();
      } else {
        gc.setFill(DOWN);
        gc.fillRoundRect(2, 1, getWidth()-2, getHeight()-2, 6, 6);
        setTextWhite();
      }
    } else if (UIUtil.darkTheme) setTextWhite();
    else setTextBlack();
    drawText();
  }

  @Override
  public void clear() {
    // Resets the direction before the base clear so the up/down fill does not outlive the cleared
    // content.
    setDirection(null);
    super.clear();
  }

  public void setDirection(Boolean up) {
    // Returns early on an unchanged direction, so the inherited updated flag is set only by a real
    // change.
    if (this.up == up) return;
    this.up = up;
    updated = true;
  }

  static final Color UP = UIUtil.tint(Colors.getAccentColor());
  static final Color UP_GREEN = UIUtil.fxColor(20, 140, 40);
  static final Color DOWN = UIUtil.fxColor(150, 35, 35);

}
