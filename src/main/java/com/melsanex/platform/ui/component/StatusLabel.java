package com.melsanex.platform.ui.component;

import app.ui.StatusBar;

/** The status area at the bottom of a compact window (see StatusBar) */
public class StatusLabel extends StatusBar
{
  public StatusLabel() { super(); }
}
