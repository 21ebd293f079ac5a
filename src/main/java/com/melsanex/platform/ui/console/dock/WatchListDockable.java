package com.melsanex.platform.ui.console.dock;

import com.melsanex.platform.databean.WatchList;

/** A dock tab showing a watch list; pages export the watch lists of such tabs with the page. */
public interface WatchListDockable {
  WatchList getWatchList();
}
