package com.melsanex.platform.ui.draw;

import com.melsanex.platform.ui.draw.component.graph.ValueComponent;

/**
 * Listens to the mouse on the value lines of a graph.
 */
public interface GraphMouseListener extends GraphListener {
  /** A value line was dragged to the price. */
  public void onPriceDragged(Graph parent, Object price, ValueComponent valueComponent);

  /** A value line was clicked. */
  public void onPriceClicked(Graph parent, ValueComponent valueComponent);
}
