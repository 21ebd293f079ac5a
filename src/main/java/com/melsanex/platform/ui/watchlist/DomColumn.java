package com.melsanex.platform.ui.watchlist;

import com.melsanex.common.util.Destroyable;
import com.melsanex.platform.databean.WLEntry;
import com.melsanex.platform.databean.WLSection;
import com.melsanex.platform.databean.WLTicker;
import com.melsanex.platform.ui.console.dock.WatchListDock;

import app.ui.Refreshable;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.layout.VBox;

/**
 * The tiles of a watch list: the tickers before the first section, then each section's header
 * and, while the section is shown, its tickers.
 */
class DomColumn extends VBox implements Refreshable, Destroyable {
  final MergedTickOperation owner;
  final WatchListDock controller;

  DomColumn(MergedTickOperation owner) {
    this.owner = owner;
    this.controller = owner.controller;
  }

  /** Builds the headers and tiles again from the list's entries. */
  void rebuild() {
    destroy();
    List<Node> nodes = new ArrayList<>();
    List<WLTicker> tickers = new ArrayList<>();
    boolean visible = true;
    for (WLEntry e : new ArrayList<>(controller.getWatchList().getEntries())) {
      if (e instanceof WLSection) {
        addTiles(nodes, tickers);
        nodes.add(new SectionHeader(this, (WLSection) e));
        visible = controller.isSectionVisible((WLSection) e);
      }
      else if (visible && e instanceof WLTicker) tickers.add((WLTicker) e);
    }
    addTiles(nodes, tickers);
    getChildren().setAll(nodes);
  }

  private void addTiles(List<Node> nodes, List<WLTicker> tickers) {
    if (tickers.isEmpty()) return;
    nodes.add(new TickerTilePane(this, new ArrayList<>(tickers)));
    tickers.clear();
  }

  /** Stops the updates of the tiles shown. */
  @Override
  public void destroy() {
    for (Node n : getChildren()) {
      if (!(n instanceof TickerTilePane)) continue;
      for (Node tile : ((TickerTilePane) n).getChildren()) if (tile instanceof Destroyable) ((Destroyable) tile).destroy();
    }
  }
}
