/*
 * Combines a vertical closable header, bound to the tracker's news-visibility property, with a
 * news table that follows the tracker's instrument. Selecting an item with a URL opens it in the
 * system browser when the app setting asks for an external browser, and otherwise in the built-in
 * viewer. Items without a URL are not opened. destroy is passed on so the table releases its
 * listeners.
 */
package app.chart;

import app.ui.NewsViewer;
import app.ui.Refreshable;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.databean.News;

import javafx.beans.value.ObservableValue;
import javafx.geometry.Orientation;
import javafx.scene.layout.BorderPane;

public class NewsPanel extends BorderPane implements Refreshable {
  private NewsTablePanel newsTable;

  public NewsPanel(RequestTracker rt) {
    setLeft(new ClosablePanel("LBL_NEWS", Orientation.VERTICAL, rt.getNewsVisibleProperty()));
    setPrefHeight(scale(120));
    newsTable = new NewsTablePanel();
    newsTable.setSelectionListener((ObservableValue observable, Object oldval, Object newval) -> {
      News news = (News) newval;
      if (news != null && !CommonUtil.isEmpty(news.getUrl())) {
        if (AppSettings.useExternalBrowser() && !CommonUtil.isEmpty(news.getUrl()))
          UIUtil.openBrowser(news.getUrl());
        else NewsViewer.showNews(news);
      }
    });

    setCenter(newsTable);
    newsTable.instrumentProperty().bind(rt.getInstrument());
  }

  @Override
  public void destroy() {
    newsTable.destroy();
  }
}
