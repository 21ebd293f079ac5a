package com.melsanex.platform.ui.watchlist;

import com.melsanex.common.Enums$Icon;
import com.melsanex.platform.databean.CustomColumn;
import com.melsanex.platform.databean.DirectoryListener;

import app.ui.BaseDialog;

import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

/**
 * Lists the custom watch list columns and adds, edits and deletes them; each is edited in a
 * CustomColumnEditDialog. The list follows the stored columns while the dialog is open.
 */
public class CustomColumnsDialog extends BaseDialog implements DirectoryListener {
  private final ListView<CustomColumn> columnList = new ListView<>();
  private final Button editButton, deleteButton;

  public CustomColumnsDialog() {
    super(null, true);
    setTitle(formatString("TITLE_MANAGE_CUSTOM_COLUMNS", new Object[0]));
    setIcon(Enums$Icon.PENCIL);
    setMessage("MSG_MANAGE_CUSTOM_COLUMNS", 600);

    columnList.setCellFactory(lv -> new ListCell<CustomColumn>() {
      @Override
      protected void updateItem(CustomColumn col, boolean empty) {
        super.updateItem(col, empty);
        setText(empty || col == null ? null : col.getName());
      }
    });
    columnList.setPrefHeight(scale(300));
    // A double click edits the column under the mouse.
    setDoubleClickHandler(columnList, e -> editSelected());

    Button addButton = createButton("BTN_ADD", e -> new CustomColumnEditDialog(new CustomColumn()).show());
    editButton = createButton("BTN_EDIT", e -> editSelected());
    deleteButton = createButton("BTN_DELETE", e -> deleteSelected());
    editButton.disableProperty().bind(columnList.getSelectionModel().selectedItemProperty().isNull());
    deleteButton.disableProperty().bind(columnList.getSelectionModel().selectedItemProperty().isNull());
    for (Button b : new Button[] { addButton, editButton, deleteButton }) b.setMaxWidth(Double.MAX_VALUE);

    VBox buttons = new VBox(defaultSpacing(), addButton, editButton, deleteButton);
    HBox content = new HBox(defaultSpacing(), columnList, buttons);
    HBox.setHgrow(columnList, Priority.ALWAYS);
    setContent(content);
    setButtons(new ButtonBase[] { createCloseButton() });

    updated();
    CustomColumn.addListener(this);
  }

  /** The stored columns changed: the list shows them again, keeping the selection where it can. */
  @Override
  public void updated() {
    CustomColumn selected = columnList.getSelectionModel().getSelectedItem();
    columnList.getItems().setAll(CustomColumn.getAll());
    if (selected != null && columnList.getItems().contains(selected)) columnList.getSelectionModel().select(selected);
  }

  private void editSelected() {
    CustomColumn col = columnList.getSelectionModel().getSelectedItem();
    if (col != null) new CustomColumnEditDialog(col).show();
  }

  private void deleteSelected() {
    CustomColumn col = columnList.getSelectionModel().getSelectedItem();
    if (col == null) return;
    if (confirm("TITLE_DELETE_CUSTOM_COLUMN", formatString("MSG_DELETE_CUSTOM_COLUMN", new Object[] { col.getName() })))
      CustomColumn.delete(col);
  }

  @Override
  protected void onClose() {
    CustomColumn.removeListener(this);
  }
}
