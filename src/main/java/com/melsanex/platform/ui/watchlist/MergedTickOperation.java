package com.melsanex.platform.ui.watchlist;

import com.melsanex.common.util.Destroyable;
import com.melsanex.platform.databean.UpdateListener;
import com.melsanex.platform.databean.WatchList;
import com.melsanex.platform.databean.WatchLists;
import com.melsanex.platform.ui.console.dock.WatchListDock;

import app.ui.Refreshable;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.ComboBox;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.BorderPane;

/**
 * The tile view of a watch list tab: a chooser of the watch lists (its entries, reloaded whenever
 * the lists change) above the tiles of the tab's list. Choosing a list shows it in the tab.
 */
public class MergedTickOperation extends BorderPane implements Refreshable, Destroyable {
  final WatchListDock controller;
  private final ComboBox<WatchList> chooser = new ComboBox<>();
  private final DomColumn tiles;
  private final WatchListsListener listsListener = new WatchListsListener(this);
  private final UpdateListener updateListener = () -> listsListener.updated();
  private List<WatchList> entries = new ArrayList<>();
  private boolean updating;

  public MergedTickOperation(WatchListDock controller) {
    this.controller = controller;
    tiles = new DomColumn(this);
    ScrollPane scroll = new ScrollPane(tiles);
    scroll.setFitToWidth(true);
    setTop(chooser);
    setCenter(scroll);
    chooser.valueProperty().addListener((o, ov, nv) -> { if (!updating && nv != null) controller.setWatchList(nv); });
    WatchLists.addListener(updateListener);
    setEntries(fetchEntries());
    updateDisplay();
  }

  /** The watch lists to choose from, by name */
  static List<WatchList> fetchEntries() { return new ArrayList<>(WatchLists.getAllByName()); }

  void setEntries(List<WatchList> entries) { this.entries = entries; }

  /** Shows the entries in the chooser, the tab's list chosen, and rebuilds the tiles. */
  public void updateDisplay() {
    updating = true;
    try {
      chooser.getItems().setAll(entries);
      chooser.setValue(controller.getWatchList());
    } finally {
      updating = false;
    }
    tiles.rebuild();
  }

  @Override
  public void destroy() {
    WatchLists.removeListener(updateListener);
    tiles.destroy();
  }
}
