/*
 * Passes every change of the observed list on to the dock home by having it lay itself out again.
 */
package com.melsanex.common.ui.dock;

import javafx.collections.ListChangeListener;

class DockListChangeListener implements ListChangeListener {
  final DockHome station;
  
  DockListChangeListener(DockHome station) { this.station = station; }
  
  @Override
  public void onChanged(Change change) {
    station.updateLayout();
  }
}
