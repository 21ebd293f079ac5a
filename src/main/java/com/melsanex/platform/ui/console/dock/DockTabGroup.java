package com.melsanex.platform.ui.console.dock;

/**
 * A page whose linked chart tabs change instrument together; it is updating while a change runs
 * through them, so a change made by that update is not passed on again.
 */
public interface DockTabGroup {
  boolean isUpdating();

  void setUpdating(boolean updating);
}
