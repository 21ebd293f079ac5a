package com.melsanex.common.ui.dock;

/**
 * Told when a tab of a dock station was closed.
 */
public interface DockListener
{
  void closed(DockTab dockable);
}
