package com.melsanex.platform.ui.draw;

import com.melsanex.common.ui.UIUtil;

/**
 * Run once some time after a chart pane is made: repaints the whole pane, so that a pane whose
 * first paints came before its data or fonts were ready shows them. Does nothing once the pane
 * is destroyed or off the scene.
 */
class ChartPaneTask implements Runnable
{
  private final ChartPane pane;

  ChartPaneTask(ChartPane pane)
  {
    this.pane = pane;
  }

  @Override
  public void run()
  {
    if (pane.destroyed || pane.getScene() == null) return;
    UIUtil.runOnFxThread(() -> {
      if (!pane.destroyed) pane.requestRepaint(null);
    });
  }
}
