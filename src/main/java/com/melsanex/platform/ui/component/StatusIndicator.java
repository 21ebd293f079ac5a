package com.melsanex.platform.ui.component;

import app.ui.StatusBar;

/** The status area at the right of a chart workspace's status bar (see StatusBar) */
public class StatusIndicator extends StatusBar
{
  public StatusIndicator() { super(); }
}
