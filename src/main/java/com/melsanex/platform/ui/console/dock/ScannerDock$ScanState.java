package com.melsanex.platform.ui.console.dock;

/**
 * The state of a scan in the scanner: not started (or stopped), running, asked to pause (the scan
 * stops after the instrument it is on), paused, or complete.
 */
public enum ScannerDock$ScanState
{
  NOT_STARTED,
  IN_PROGRESS,
  PAUSE_IN_PROGRESS,
  PAUSED,
  COMPLETE
}
