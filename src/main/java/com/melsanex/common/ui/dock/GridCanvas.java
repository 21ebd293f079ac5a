package com.melsanex.common.ui.dock;

import javafx.scene.canvas.Canvas;

/**
 * The canvas behind a floating dock container that shows its snap grid. It takes the size of its
 * pane and has the pane draw the grid again whenever that size changes.
 */
class GridCanvas extends Canvas
{
  GridCanvas(DockGridPane pane, DockContainer container) {
    widthProperty().bind(pane.widthProperty());
    heightProperty().bind(pane.heightProperty());
    widthProperty().addListener(o -> pane.drawGrid());
    heightProperty().addListener(o -> pane.drawGrid());
    setMouseTransparent(true);
  }
}
