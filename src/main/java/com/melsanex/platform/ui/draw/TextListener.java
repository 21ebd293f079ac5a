/*
 * Default no-op callbacks for added, removed and changed BaseBar events; implementers override
 * only those they need.
 */
package com.melsanex.platform.ui.draw;

import app.bars2.BaseBar;

public interface TextListener
{
  public default void handleAdded(BaseBar event) {}
  public default void handleRemoved(BaseBar event) {}
  public default void handleChanged(BaseBar event) {}
}
