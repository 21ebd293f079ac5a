package com.melsanex.platform.ui.component;

import app.ui.StatusBar;

/** The status area at the bottom of an order book window (see StatusBar) */
public class FooterPanel extends StatusBar
{
  public FooterPanel() { super(); }
}
