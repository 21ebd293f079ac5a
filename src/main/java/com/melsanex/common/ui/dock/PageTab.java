package com.melsanex.common.ui.dock;

import com.melsanex.common.ui.fx.TabBar;

/**
 * The tab of a dock page, showing the page's title.
 */
public class PageTab extends com.melsanex.common.ui.fx.DockTab
{
  public PageTab(DockPage page) {
    super(page.getTitle());
    this.data = page;
    getStyleClass().add("page-tab");
    page.titleProperty().addListener((o, oldVal, newVal) -> setText(newVal));
  }

  /** The bar the tab is in; as getTabPane */
  public TabBar getTabBar() { return getTabPane(); }

  public DockPage getPage() { return (DockPage) data; }
}
