package com.melsanex.platform.ui.draw;

/**
 * Called after a chart has been drawn again.
 */
public interface DrawListener {
  public void onDraw(CompositeGraph chart);
}
