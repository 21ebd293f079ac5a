package com.melsanex.platform.common;

import app.ui.ChartWindow;

import javafx.scene.control.Menu;

/**
 * The chart link menu of a window (see GlobalActions.buildLinkMenu).
 */
public final class ChartLinkMenus
{
  private ChartLinkMenus() {}

  /** Fills the menu with the link items of the window */
  public static void buildLinkMenu(Menu menu, ChartWindow window) { GlobalActions.buildLinkMenu(menu, window); }
}
