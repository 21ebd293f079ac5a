package com.melsanex.common.ui.dock;

import com.melsanex.common.ui.fx.TabBar;

import java.util.ArrayList;

/**
 * The tab bar of a dock home's pages, one PageTab per page.
 */
public class PageTabs extends TabBar
{
  private final DockHome home;

  public PageTabs(DockHome home) {
    this.home = home;
    getStyleClass().add("page-tabs");
  }

  public DockHome getHome() { return home; }

  /** Selects the tab of the page */
  public void selectPage(DockPage page) {
    com.melsanex.common.ui.fx.DockTab tab = findTab(page);
    if (tab != null) setSelectedTab(tab);
  }

  /** Removes (and destroys) every page tab */
  public void clearTabs() {
    for (Object t : new ArrayList<>(getTabs())) ((com.melsanex.common.ui.fx.DockTab) t).destroy();
    getTabs().clear();
  }
}
