package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.Enums$Icon;

import app.chart.NewsTablePanel;

/** A news tab of a docked page, as the tab station's new news action makes it: the news table, filled with the stories there are. */
public class BarCollector extends ConsoleDockable {
  private final NewsTablePanel newsTable;

  public BarCollector() {
    super("LBL_NEWS");
    setIcon(Enums$Icon.NEWS);
    newsTable = new NewsTablePanel();
    newsTable.refresh(); // the stories already there; later ones come as they are added
    setContent(newsTable);
  }

  @Override
  public void destroy() {
    newsTable.destroy();
    super.destroy();
  }
}
