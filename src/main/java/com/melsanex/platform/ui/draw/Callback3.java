package com.melsanex.platform.ui.draw;

/**
 * Called when a load of chart data has ended; usable as a lambda target.
 */
public interface Callback3 {
  public void loadingEnd();
}
