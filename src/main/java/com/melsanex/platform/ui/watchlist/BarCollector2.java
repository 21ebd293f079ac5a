package com.melsanex.platform.ui.watchlist;

import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.Destroyable;
import com.melsanex.platform.common.themes.Colors;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.WLTicker;

import app.bars2.TickData;
import app.events2.TickListener;
import app.ui.Refreshable;

import javafx.geometry.Pos;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.CustomMenuItem;
import javafx.scene.control.Label;
import javafx.scene.input.MouseButton;
import javafx.scene.layout.VBox;

/**
 * The tile of one ticker: symbol, last price and change, updated by its ticks. A click shows the
 * instrument in the tab's linked charts (while linked); the context menu is the flag menu.
 */
class BarCollector2 extends VBox implements Refreshable, Destroyable, TickListener {
  private final DomColumn panel;
  private final LiveTicker ticker;
  private final Label symbol = new Label(), last = new Label(), change = new Label();
  private long lastUpdate;
  private final Runnable refreshTask = () -> UIUtil.runOnFxThread(() -> refresh());

  BarCollector2(DomColumn panel, WLTicker tkr) {
    super(1);
    this.panel = panel;
    this.ticker = tkr.getTicker();
    setAlignment(Pos.CENTER);
    setPadding(uniformInsets(4));
    setMinWidth(scale(90));
    getStyleClass().add("ticker-tile");
    symbol.setStyle("-fx-font-weight: bold;");
    getChildren().setAll(symbol, last, change);
    setOnMouseClicked(e -> {
      MWInstrument instr = tkr.getInstrument();
      if (e.getButton() != MouseButton.PRIMARY || instr == null) return;
      if (panel.controller.linked.get() && panel.controller.getWindow() != null) panel.controller.getWindow().onInstrumentSelected(instr);
    });
    setOnContextMenuRequested(e -> {
      MWInstrument instr = tkr.getInstrument();
      if (instr == null) return;
      CustomMenuItem item = new CustomMenuItem(new FlagMenu(panel.owner, instr), false);
      new ContextMenu(item).show(this, e.getScreenX(), e.getScreenY());
    });
    if (ticker != null) ticker.addTickListener(this);
    refresh();
  }

  @Override
  public void refresh() {
    if (ticker == null) return;
    symbol.setText(ticker.getSymbolDisplay());
    float price = ticker.getLastPrice();
    last.setText(price == 0 ? "" : ticker.format(price));
    float chg = ticker.getChange();
    change.setText(price == 0 ? "" : ticker.format(chg) + " (" + String.format("%.2f", ticker.getChangePer() * 100) + "%)");
    change.setTextFill(UIUtil.toFxColor(chg >= 0 ? Colors.upText() : Colors.downText()));
  }

  @Override
  public void tick(TickData tick) {
    // Refreshed at most every 200 ms; a tick inside them is shown by a refresh 200 ms later
    if (System.currentTimeMillis() - lastUpdate < 200) { Globals.runUpdateAfter(refreshTask, 200); return; }
    lastUpdate = System.currentTimeMillis();
    UIUtil.runOnFxThread(() -> refresh());
  }

  @Override
  public void destroy() {
    if (ticker != null) ticker.removeTickListener(this);
    Globals.removeUpdate(refreshTask);
  }
}
