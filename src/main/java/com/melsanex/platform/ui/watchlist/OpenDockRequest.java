package com.melsanex.platform.ui.watchlist;

import com.melsanex.common.ui.dock.DockTab2;

/**
 * Asks a window to open a tab in a dock station of its own.
 */
public class OpenDockRequest {
  private final DockTab2 tab;

  public OpenDockRequest(DockTab2 tab) {
    this.tab = tab;
  }

  /** The tab to open. */
  public DockTab2 getTab() { return tab; }
}
