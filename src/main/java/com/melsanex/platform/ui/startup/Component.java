package com.melsanex.platform.ui.startup;

import javafx.beans.InvalidationListener;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;
import javafx.scene.paint.CycleMethod;
import javafx.scene.paint.LinearGradient;
import javafx.scene.paint.Stop;

/**
 * The background of the startup window behind the banner and the controls: a dark gradient
 * with a thin edge, repainted whenever its size changes (the window binds the size to its root).
 */
class Component extends Canvas {
  final StartupWindow window;

  Component(StartupWindow window) {
    this.window = window;
    InvalidationListener repaint = o -> paint();
    widthProperty().addListener(repaint);
    heightProperty().addListener(repaint);
  }

  private void paint() {
    double w = getWidth(), h = getHeight();
    GraphicsContext gc = getGraphicsContext2D();
    gc.clearRect(0, 0, w, h);
    if (w <= 0 || h <= 0) return;
    gc.setFill(new LinearGradient(0, 0, 0, 1, true, CycleMethod.NO_CYCLE,
        new Stop(0, Color.rgb(38, 44, 54)), new Stop(1, Color.rgb(18, 21, 26))));
    gc.fillRect(0, 0, w, h);
    gc.setStroke(Color.rgb(70, 78, 92));
    gc.setLineWidth(1);
    gc.strokeRect(0.5, 0.5, w - 1, h - 1);
  }

  @Override
  public boolean isResizable() {
    return false;
  }
}
