/*
 * Lets the user pick and order table columns by moving TableColumnInfo items between a sorted
 * "available" list and an ordered "chosen" list. Items move with the arrow buttons, double clicks
 * or drag and drop. Each such edit fires the change notifier so observers can react. setColumns
 * splits a full column set into the two lists. buildLayout registers the selector as a
 * CustomColumn listener, and destroy removes it. updated() then rebuilds the available list while
 * keeping the current chosen order.
 */
package app.ui;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.ListDragDropHandler;
import app.licensing.AppSettings;
import com.melsanex.platform.databean.CustomColumn;
import com.melsanex.platform.databean.DirectoryListener;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.databean.WatchListOld;
import com.melsanex.platform.service.ServiceManager;

import app.events.ChangeObserver;
import app.events.ChangeNotifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

public class ColumnSelector extends HBox implements DirectoryListener, Refreshable {
  /**
   * Observers added through addChangeListener are told of user edits only; setColumns and updated
   * change the lists without firing.
   */
  private ChangeNotifier changeNotifier = new ChangeNotifier(this);
  private ListView availableList, columnList;
  private Button addButton, removeButton, addAllButton, removeAllButton, moveUpButton, moveDownButton;

  /**
   * Starts from the application's default columns, measured against every column the service layer
   * knows.
   */
  public ColumnSelector() {
    buildLayout();
    setColumns(AppSettings.getDefaultColumns(), ServiceManager.getAllColumns());
  }

  public ColumnSelector(List<TableColumnInfo> columns, List<TableColumnInfo> allColumns) {
    buildLayout();
    setColumns(columns, allColumns);
  }

  @Override
  public void destroy() {
    CustomColumn.removeListener(this);
  }

  protected void buildLayout() {
    setSpacing(scale(8));

    availableList = createListView(true);
    // The drop callback's two index arguments are ignored here; the handler is only used to signal
    // that the order changed.
    new ListDragDropHandler((i1, i2) -> changeNotifier.fireChanged()).install(availableList);
    columnList = createListView(true);
    new ListDragDropHandler((i1, i2) -> changeNotifier.fireChanged()).install(columnList);

    availableList.setOnMouseClicked(e -> {
      // Double clicks reuse the button actions, so the move logic lives in one place.
      if (UIUtil.isDoubleClick(e)) addButton.fire();
    });
    columnList.setOnMouseClicked(e -> {
      if (UIUtil.isDoubleClick(e)) removeButton.fire();
    });
    addButton = createButton(">", e -> {
      // The selection is copied first because the selection model's list changes as items are
      // removed from the list it views.
      List selected = new ArrayList(availableList.getSelectionModel().getSelectedItems());
      availableList.getItems().removeAll(selected);
      availableList.getSelectionModel().clearSelection();
      // insert behind the current position in the column list, otherwise append
      int idx = UIUtil.getSelectedIndex(columnList);
      if (idx > 0)
        columnList.getItems().addAll(idx, selected);
      else
        columnList.getItems().addAll(selected);
      // The moved columns are reselected in the target list and scrolled into view so the user can
      // see where they landed.
      columnList.getSelectionModel().clearSelection();
      for (TableColumnInfo c : (List<TableColumnInfo>) selected)
        columnList.getSelectionModel().select(c);
      UIUtil.scrollTo(columnList, selected.get(0));
      changeNotifier.fireChanged();
    });
    addAllButton = createButton(">>", e -> {
      // Columns keep the available list's order and go after the existing ones; the chosen side is
      // never sorted, since its order is the user's.
      columnList.getItems().addAll(availableList.getItems());
      availableList.getItems().clear();
      changeNotifier.fireChanged();
    });
    removeAllButton = createButton("<<", e -> {
      // Returned columns are re-sorted so the available list stays ordered by property.
      availableList.getItems().addAll(columnList.getItems());
      sortAvailable();
      columnList.getItems().clear();
      changeNotifier.fireChanged();
    });
    removeButton = createButton("<", e -> {
      List selected = new ArrayList(columnList.getSelectionModel().getSelectedItems());
      columnList.getItems().removeAll(selected);
      columnList.getSelectionModel().clearSelection();
      availableList.getItems().addAll(selected);
      sortAvailable();
      availableList.getSelectionModel().clearSelection();
      for (TableColumnInfo c : (List<TableColumnInfo>) selected)
        availableList.getSelectionModel().select(c);
      UIUtil.scrollTo(availableList, selected.get(0));
      changeNotifier.fireChanged();
    });
    moveUpButton = createIconButton(Enums$Icon.ARROW_UP, e -> {
      UIUtil.moveSelectedUp(columnList);
      changeNotifier.fireChanged();
    });
    moveDownButton = createIconButton(Enums$Icon.ARROW_DOWN, e -> {
      UIUtil.moveSelectedDown(columnList);
      changeNotifier.fireChanged();
    });

    VBox.setVgrow(availableList, Priority.ALWAYS);
    VBox.setVgrow(columnList, Priority.ALWAYS);

    VBox availablePane = new VBox(defaultSpacing(), createLabel("LBL_AVAILABLE_COLUMNS"), availableList);
    HBox.setHgrow(availablePane, Priority.ALWAYS);
    VBox centerPane = new VBox(addButton, removeButton, addAllButton, removeAllButton);
    centerPane.setAlignment(Pos.CENTER);
    VBox watchListPane = new VBox(defaultSpacing(), createLabel("LBL_COLUMNS"), columnList);
    HBox.setHgrow(watchListPane, Priority.ALWAYS);
    VBox rightPane = new VBox(moveUpButton, moveDownButton);
    rightPane.setAlignment(Pos.CENTER);

    getChildren().addAll(availablePane, centerPane, watchListPane, rightPane);

    refreshState();
    CustomColumn.addListener(this);
  }

  private void sortAvailable() {
    // The lists are raw, so both items are cast and compared by their property values.
    Collections.sort(availableList.getItems(), (c1, c2) -> ((TableColumnInfo) c1).getProperty().compareTo(((TableColumnInfo) c2).getProperty()));
  }

  public List<TableColumnInfo> getColumns() {
    // Returns the view's live item list, not a copy, so a caller's changes show up on screen.
    return columnList.getItems();
  }

  public List<TableColumnInfo> getAvailableColumns() {
    return availableList.getItems();
  }

  public void setColumns(List<TableColumnInfo> columns, List<TableColumnInfo> allColumns) {
    // Chosen columns are removed from the full set by equality, one occurrence each. A chosen
    // column absent from allColumns still ends up in the chosen list.
    List<TableColumnInfo> newAvailable = new ArrayList(allColumns);
    for (TableColumnInfo c : columns)
      newAvailable.remove(c);
    availableList.getItems().setAll(newAvailable);
    columnList.getItems().setAll(columns);
    sortAvailable();
  }

  public void addChangeListener(ChangeObserver listener) {
    changeNotifier.addListener(listener);
  }

  public void removeChangeListener(ChangeObserver listener) {
    changeNotifier.removeListener(listener);
  }

  public void updateWatchList(WatchListOld wl) {
    // A null watch list is ignored.
    if (wl == null) return;
    wl.updateColumns(getColumns());
  }

  @Override
  public void refreshState() {
    // Add needs an available selection; remove and both move buttons need a chosen selection.
    addButton.setDisable(CommonUtil.isEmpty(availableList.getSelectionModel().getSelectedItems()));
    boolean watchListSelected = columnList.getSelectionModel().getSelectedItems().size() > 0;
    removeButton.setDisable(!watchListSelected);
    moveUpButton.setDisable(!watchListSelected);
    moveDownButton.setDisable(!watchListSelected);
  }

  @Override
  public void updated() {
    // The chosen items are copied first because setColumns calls setAll on the same list, which
    // would empty it before reading from it.
    setColumns(new ArrayList<TableColumnInfo>(columnList.getItems()), ServiceManager.getAllColumns());
  }
}
