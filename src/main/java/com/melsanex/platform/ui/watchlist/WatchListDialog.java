package com.melsanex.platform.ui.watchlist;

import app.ui.DecoratedWindow;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.WatchList;
import com.melsanex.platform.databean.WatchLists;

import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

/**
 * Chooses one of the workspace's watch lists. The dialog is cancelled unless a list is chosen
 * with OK or a double click.
 */
public class WatchListDialog extends DecoratedWindow {
  private final ListView<WatchList> list;
  private boolean cancelled = true;

  public WatchListDialog() {
    this(null);
  }

  /** @param selected the watch list chosen first; none when null */
  public WatchListDialog(WatchList selected) {
    super(UIUtil.getMainStage());
    setTitle(localize("TITLE_CHOOSE_WATCH_LIST"));
    list = createListView(300, 300, false);
    list.getItems().setAll(WatchLists.getAllByName());
    if (selected != null) list.getSelectionModel().select(selected);
    list.setPlaceholder(createLabel("LBL_NO_WATCH_LISTS"));
    Button ok = createButton("BTN_OK", e -> choose());
    ok.setDefaultButton(true);
    ok.disableProperty().bind(list.getSelectionModel().selectedItemProperty().isNull());
    Button cancel = createButton("BTN_CANCEL", e -> close());
    cancel.setCancelButton(true);
    list.setOnMouseClicked(e -> { if (e.getClickCount() == 2 && getWatchList() != null) choose(); });
    HBox buttons = new HBox(defaultSpacing(), ok, cancel);
    buttons.setAlignment(Pos.CENTER_RIGHT);
    VBox.setVgrow(list, Priority.ALWAYS);
    VBox box = new VBox(defaultSpacing(), list, buttons);
    box.setPadding(uniformInsets(10));
    getMainPane().getChildren().setAll(box);
  }

  private void choose() {
    cancelled = false;
    close();
  }

  public boolean isCancelled() { return cancelled; }

  /** The chosen watch list; null when none is chosen. */
  public WatchList getWatchList() { return list.getSelectionModel().getSelectedItem(); }
}
