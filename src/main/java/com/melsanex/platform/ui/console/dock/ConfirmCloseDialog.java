package com.melsanex.platform.ui.console.dock;

/** A new clock tab, as the tab station's new clock action makes it (see ClockDockable). */
class ConfirmCloseDialog extends ClockDockable {

  ConfirmCloseDialog() {
    super();
  }
}
