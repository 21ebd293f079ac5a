/*
 * Lays out a section's tickers as tiles with 2 px gaps. In BUY_SELL lists each ticker gets a
 * TickerChip whose close button removes it from the watch list; in every other list type each
 * ticker gets a BarCollector2.
 */
package com.melsanex.platform.ui.watchlist;

import com.melsanex.platform.common.Enums$WatchListType;
import com.melsanex.platform.databean.WLTicker;
import com.melsanex.platform.databean.WatchList;
import com.melsanex.platform.ui.component.TickerChip;

import app.ui.Refreshable;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.TilePane;

class TickerTilePane extends TilePane implements Refreshable
{
  public TickerTilePane(DomColumn panel, List<WLTicker> tickers)
  {
    super(2, 2);
    BorderPane.setMargin(this, uniformInsets(4));
    WatchList wl = panel.controller.getWatchList();
    List<Node> children = new ArrayList<>();
    for(WLTicker tkr : tickers)
    {
      if (panel.controller.getListType() == Enums$WatchListType.BUY_SELL)
      {
        TickerChip td = new TickerChip(tkr.getTicker(), true);
        td.getCloseButton().setOnAction((evt) -> { 
          // Removal edits the watch list's entries and then notifies it. This pane's children are
          // not touched here.
          wl.getEntries().remove(tkr); 
          wl.notifyUpdated();
        });
        children.add(td);
      }
      else
        children.add(new BarCollector2(panel, tkr));
    }
    // All children are replaced in one step.
    getChildren().setAll(children);
  }
}
