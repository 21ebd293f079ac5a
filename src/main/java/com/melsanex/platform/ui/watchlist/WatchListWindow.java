package com.melsanex.platform.ui.watchlist;

import com.melsanex.platform.ui.console.DockableWindow;

/**
 * A window of its own holding docked tabs, such as a watch list taken out of the console; its
 * tabs and their layout are saved with the window's state and restored at start up.
 */
public class WatchListWindow extends DockableWindow {

  @Override
  protected String getType2() { return "watch_list"; }
}
