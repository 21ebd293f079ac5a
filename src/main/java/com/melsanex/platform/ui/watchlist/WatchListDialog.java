package com.melsanex.platform.ui.watchlist;

import app.ui.DecoratedWindow;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.WatchList;
import com.melsanex.platform.databean.WatchLists;

import javafx.beans.binding.Bindings;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

/**
 * Chooses one of the workspace's watch lists or makes a new one: choosing a list puts its name in
 * the name field, and OK takes the list of that name, made (and added to the workspace's lists)
 * when there is none. OK stays off while the name is blank. The dialog is cancelled unless OK or a
 * double click on a list ends it.
 */
public class WatchListDialog extends DecoratedWindow {
  private final ListView<WatchList> list;
  private final TextField nameField;
  private WatchList chosen;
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
    list.setPlaceholder(createLabel("LBL_NO_WATCH_LISTS"));
    nameField = createTextField("", 200, true);
    list.getSelectionModel().selectedItemProperty().addListener((o, ov, nv) -> { if (nv != null) nameField.setText(nv.getName()); });
    if (selected != null) list.getSelectionModel().select(selected);
    Button ok = createButton("BTN_OK", e -> choose());
    ok.setDefaultButton(true);
    ok.disableProperty().bind(Bindings.createBooleanBinding(() -> CommonUtil.isBlank(nameField.getText()), nameField.textProperty()));
    Button cancel = createButton("BTN_CANCEL", e -> close());
    cancel.setCancelButton(true);
    list.setOnMouseClicked(e -> { if (e.getClickCount() == 2 && list.getSelectionModel().getSelectedItem() != null) choose(); });
    HBox name = new HBox(defaultSpacing(), createLabel("LBL_NAME"), nameField);
    name.setAlignment(Pos.CENTER_LEFT);
    HBox buttons = new HBox(defaultSpacing(), ok, cancel);
    buttons.setAlignment(Pos.CENTER_RIGHT);
    VBox.setVgrow(list, Priority.ALWAYS);
    VBox box = new VBox(defaultSpacing(), list, name, buttons);
    box.setPadding(uniformInsets(10));
    getMainPane().getChildren().setAll(box);
  }

  /** Takes the list of the name, making it when the workspace has none of that name */
  private void choose() {
    String name = CommonUtil.trim(nameField.getText());
    chosen = WatchLists.byName(name);
    if (chosen == null) {
      chosen = new WatchList(name);
      WatchLists.create(chosen);
    }
    cancelled = false;
    close();
  }

  public boolean isCancelled() { return cancelled; }

  /** The chosen (or new) watch list; null until OK. */
  public WatchList getWatchList() { return chosen; }
}
