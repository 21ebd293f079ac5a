/*
 * A resizable canvas that keeps itself the same size as its owning ChartPane and, once it is large
 * enough, lays the owner out and asks it for a full repaint.
 */
package com.melsanex.platform.ui.draw;

import com.melsanex.common.CommonUtil;

import java.awt.Rectangle;

import javafx.scene.canvas.Canvas;

class ChartCanvas extends Canvas {
  ChartPane owner;

  ChartCanvas() {
    setCache(false);
    instanceCount++;
  }

  @Override
  public boolean isResizable() { return true; }

  @Override
  public void resize(double width, double height) {
    width = CommonUtil.roundTo(width, 1);
    height = CommonUtil.roundTo(height, 1);
    super.resize(width, height);
    if(owner == null) return;

    // Keep the canvas the same size as its owning pane
    if(CommonUtil.roundTo(owner.getWidth(), 1) != width || CommonUtil.roundTo(owner.getHeight(), 1) != height) {
      setWidth(owner.getWidth());
      setHeight(owner.getHeight());
    }

    // Sizes of 10 pixels or less stop here, which matches the size check in
    // ChartPane.requestRepaint.
    if (getWidth() <= 10 || getHeight() <= 10) return;
    try {
      owner.layout();
      owner.requestRepaint(null);
    } catch (Exception e) { e.printStackTrace(); }
  }
  static int instanceCount = 0;
}
