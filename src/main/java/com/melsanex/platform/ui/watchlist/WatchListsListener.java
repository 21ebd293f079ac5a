/*
 * Responds to directory updates by reloading the owner's entries from fetchEntries and then
 * calling updateDisplay, so the display shows the new list.
 */
package com.melsanex.platform.ui.watchlist;

import com.melsanex.platform.databean.DirectoryListener;

class WatchListsListener implements DirectoryListener
{
  WatchListsListener(MergedTickOperation op) { this.owner=op; }

  @Override
  public void updated()
  {
    owner.setEntries(MergedTickOperation.fetchEntries());
    owner.updateDisplay();
  }
  final MergedTickOperation owner;
}
