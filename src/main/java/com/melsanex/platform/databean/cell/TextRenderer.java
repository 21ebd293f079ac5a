package com.melsanex.platform.databean.cell;

import javafx.geometry.VPos;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.TextAlignment;

/**
 * <p>Draws the text of a cell on a canvas: a background, an optional highlight and the text</p>
 * Setters only mark the renderer as updated; render draws it again when it was.
 */
public class TextRenderer extends Canvas
{
  protected String text;
  protected Color bgColor, highlightColor;
  protected Color textColor = Color.BLACK;
  protected Font font = Font.getDefault();
  protected boolean updated = true;

  public TextRenderer() {
    widthProperty().addListener(o -> updated = true);
    heightProperty().addListener(o -> updated = true);
  }

  protected GraphicsContext getGC() { return getGraphicsContext2D(); }

  public void setText(String text) {
    if (java.util.Objects.equals(this.text, text)) return;
    this.text = text;
    updated = true;
  }

  public void setBgColor(Color c) { bgColor = c; updated = true; }
  public void setHighlightColor(Color c) { highlightColor = c; updated = true; }
  public void setFont(Font f) { font = f; updated = true; }
  public void setTextColor(Color c) { textColor = c; updated = true; }
  public void setTextWhite() { setTextColor(Color.WHITE); }
  public void setTextBlack() { setTextColor(Color.BLACK); }

  /** Draws the renderer again if anything changed since the last drawing */
  public void render() {
    if (!updated) return;
    updated = false;
    draw();
  }

  protected void draw() {
    getGC().clearRect(0, 0, getWidth(), getHeight());
    drawBG();
    drawHighlightColor();
    drawText();
  }

  protected void drawBG() {
    if (bgColor == null) return;
    getGC().setFill(bgColor);
    getGC().fillRect(0, 0, getWidth(), getHeight());
  }

  protected void drawHighlightColor() {
    if (highlightColor == null) return;
    getGC().setFill(highlightColor);
    getGC().fillRect(0, 0, getWidth(), getHeight());
  }

  /** The text right aligned and centred vertically, with a 3 pixel margin */
  protected void drawText() {
    if (text == null) return;
    GraphicsContext gc = getGC();
    gc.setFont(font);
    gc.setFill(textColor);
    gc.setTextAlign(TextAlignment.RIGHT);
    gc.setTextBaseline(VPos.CENTER);
    gc.fillText(text, getWidth() - 3, getHeight() / 2);
  }

  /** Removes the text and colors */
  public void clear() {
    text = null;
    bgColor = null;
    highlightColor = null;
    updated = true;
  }
}
