/*
 * Shows the live tickers of one ConnectionService as sorted text rows, with a total count below
 * them, using controls built by the owning ActiveTickersDialog. refresh rebuilds the rows and the
 * count from the service's current list. It runs once in the constructor and can be called again
 * to update the pane.
 */
package export;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.service.srvc.ConnectionService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.layout.BorderPane;

/** List of market data tickers */
class TickerListPane extends BorderPane {
  final ActiveTickersDialog owner;
  ConnectionService tickers;
  ListView tickerList;
  Label totalLabel;

  TickerListPane(ActiveTickersDialog owner, ConnectionService tickers) {
    this.owner = owner;
    this.tickers = tickers;
    this.tickerList = owner.createListView(false);
    this.tickerList.setPrefHeight(UIUtil.scale(350));
    this.totalLabel = owner.createTextLabel(owner.translate("LBL_TOTAL_TICKERS", 0));
    totalLabel.setPadding(UIUtil.insets(8,0,0,5));
    setCenter(tickerList);
    setBottom(totalLabel);
    refresh();
  }

  void refresh() {
    List<LiveTicker> tl = tickers.getLiveTickers();
    // The list returned by the service is sorted in place by display symbol.
    Collections.sort(tl, (t1, t2) -> t1.getSymbolDisplay().compareTo(t2.getSymbolDisplay()));
    List<String> tl2 = new ArrayList();
    for(LiveTicker ticker : tl) {
      String symbolStr = ticker.getSymbolDisplay();
      // The exchange symbol is appended only when it is not blank. For example, symbol ABC with
      // exchange X and title T gives the row "ABC:X - T".
      if(!CommonUtil.isBlank(ticker.getExchangeSymbol()))
        symbolStr += ":" + ticker.getExchangeSymbol();
      tl2.add(symbolStr + " - " + ticker.getTitle());
    }
    tickerList.getItems().setAll(tl2);
    // One row is added per ticker, so the total matches the number of rows shown.
    totalLabel.setText(owner.translate("LBL_TOTAL_TICKERS", tl.size()));
  }

  public ConnectionService getTickers() {return tickers;}
  /**
   * getCount counts the displayed rows, so it reflects the last refresh rather than the service's
   * current list.
   */
  public int getCount() {return tickerList.getItems().size();}
}
