/*
 * Modal dialog that creates or edits a gauge panel, which has a name and an ordered table of
 * gauges. With null info it starts empty, and on OK it creates a new GaugePanelInfo with a fresh
 * id; otherwise it loads the panel's name and looks up its gauge ids. Toolbar buttons, keys,
 * double-click and a context menu drive adding, editing, deleting and reordering, and each change
 * refreshes the button states. On OK, the name and the table's ids are written back and saved, but
 * only when isChanged finds a difference.
 */
package app.gauge;

import com.melsanex.platform.databean.Columns$Gauge;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.TableConfig;

import app.ui.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;
import javafx.scene.input.KeyCode;

public class GaugePanelEditor extends BaseDialog {
  private GaugePanelInfo panelInfo;
  private TextField nameField;
  private TableView gaugeTable;
  private Button addButton, editButton, deleteButton, moveUpButton, moveDownButton;

  public GaugePanelEditor(GaugePanelInfo info) {
    super(null, true);
    setTitle(info == null ? localize("TITLE_CREATE_GAUGE_PANEL") : localize("TITLE_EDIT_GAUGE_PANEL", info.getName()));
    setIcon(info == null ? Enums$Icon.PLUS : Enums$Icon.PENCIL);
    setMessage("MSG_GAUGE_PANEL_HEADER", 700);
    this.panelInfo = info;
    // OK runs saveChanges before closing the dialog.
    setButtons(createOkButton((e) -> { saveChanges(); closeDialog(false); }), createCancelButton());

    nameField = createTextField("", 250, true);

    addButton = createIconButton(Enums$Icon.PLUS, "TIP_ADD_GAUGE", (e) -> {
      // A new gauge gets a fresh id and is added to the table only if its dialog is not cancelled.
      var gauge = new ColumnLookup(CommonUtil.newId());
      var diag = new GaugeDialog(gauge);
      diag.showAndWait();
      if (diag.isCancelled()) return;
      gaugeTable.getItems().add(gauge);
      updateButtonStates();
    });
    editButton = createIconButton(Enums$Icon.PENCIL, "TIP_EDIT_GAUGE", (e) -> {
      // Opens the gauge dialog without waiting for it; this button is enabled only when exactly
      // one gauge is selected.
      new GaugeDialog((ColumnLookup)getSelectedGauges().get(0)).show();
    });
    deleteButton = createIconButton(Enums$Icon.DELETE, "TIP_REMOVE_SELECTED_ITEMS", (e) -> {
      // Removes the gauges from the table only; the panel's id list changes when the dialog is
      // saved.
      gaugeTable.getItems().removeAll(getSelectedGauges());
      updateButtonStates();
    });
    moveUpButton = createIconButton(Enums$Icon.ARROW_UP, "TIP_MOVE_SELECTED_UP", (e) -> {
      UIUtil.moveSelectedUp(gaugeTable);
      updateButtonStates();
    });
    moveDownButton = createIconButton(Enums$Icon.ARROW_DOWN, "TIP_MOVE_SELECTED_DOWN", (e) -> {
      UIUtil.moveSelectedDown(gaugeTable);
      updateButtonStates();
    });
    var toolbar = new ToolBar(addButton, editButton, deleteButton, moveUpButton, moveDownButton);
    var config = new TableConfig(Columns$Gauge.ALL);
    gaugeTable = new TableView();
    gaugeTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
    // Keeps the button states in step with the selection.
    gaugeTable.getSelectionModel().selectedItemProperty().addListener((obs, oldValue, newValue) -> updateButtonStates());
    gaugeTable.setPrefWidth(scale(700));
    gaugeTable.setPrefHeight(scale(350));
    styleTable(gaugeTable);
    config.configure(gaugeTable);

    gaugeTable.setOnKeyReleased(e -> {
      // The keys work by firing the buttons, and a disabled button ignores fire, so pressing Enter
      // with several rows selected does nothing.
      if (UIUtil.isDeleteKey(e)) deleteButton.fire();
      if (UIUtil.isKey(e, KeyCode.ENTER)) editButton.fire();
    });
    gaugeTable.setOnContextMenuRequested(e -> {
      TableRow<?> row = (TableRow<?>) UIUtil.findParent(e.getTarget(), TableRow.class);
      if (row == null || row.getItem() == null) return;

      var targets = new ArrayList<>();
      var gauge = (ColumnLookup)row.getItem();
      var selectedGauges = getSelectedGauges();
      // Right-clicking a row outside the selection targets only that row, while right-clicking a
      // selected row targets the whole selection; for example, with A and B selected, a
      // right-click on C targets [C] and a right-click on B targets [A, B].
      if (gauge != null && !selectedGauges.contains(gauge)) {
        targets.add(gauge);
      }
      else targets.addAll(selectedGauges);

      var menu = new ContextMenu();
      // Edit is offered only when there is a single target.
      if (targets.size() == 1) {
        // The action is deferred until the menu has closed. The menu actions apply to the computed
        // targets.
        addMenuItem(menu, "LBL_EDIT", evt -> { Platform.runLater(() -> new GaugeDialog((ColumnLookup)targets.get(0)).show()); });
      }
      // The delete runs later, on the captured targets list, so a change of selection before it
      // runs does not change what is removed.
      addMenuItem(menu, "LBL_DELETE", evt -> { UIUtil.invokeLater(() -> { gaugeTable.getItems().removeAll(targets); updateButtonStates(); }); });
      menu.show(this, e.getScreenX(), e.getScreenY());
    });
    gaugeTable.setOnMouseClicked(e -> {
      TableRow<?> row = (TableRow<?>) UIUtil.findParent(e.getTarget(), TableRow.class);
      if (row == null || row.getItem() == null) return;

      if (UIUtil.isDoubleClick(e)) {
        editButton.fire();
      }

    });

    ((TableColumn)gaugeTable.getColumns().get(0)).setSortType(TableColumn.SortType.ASCENDING);

    if (info != null) {
      nameField.setText(info.getName());

      // Ids that no longer resolve to a gauge are dropped, so the id list differs from the panel's
      // and saving removes them from it.
      var gauges = new ArrayList<ColumnLookup>();
      for (var id : info.getGaugeIds()) {
        var gauge = ColumnLookup.lookup(id);
        if (gauge != null)
          gauges.add(gauge);
      }
      gaugeTable.getItems().setAll(gauges);
    }

    setContent(createLayout(createHBox(createLabel("LBL_NAME"), nameField), toolbar, gaugeTable));
    setFocusNode(nameField);
    updateButtonStates();
  }

  public GaugePanelInfo getPanelInfo() {
    return panelInfo;
  }

  private List getSelectedGauges() {
    // A copy, so removing these items from the table cannot change the list being removed.
    return new ArrayList<>(gaugeTable.getSelectionModel().getSelectedItems());
  }

  @Override
  public void updateButtonStates() {
    var selectedGauges = getSelectedGauges();
    editButton.setDisable(selectedGauges.size() != 1);
    deleteButton.setDisable(selectedGauges.size() == 0);
    moveUpButton.setDisable(selectedGauges.size() == 0);
    moveDownButton.setDisable(selectedGauges.size() == 0);
    super.updateButtonStates();
  }

  @Override
  public boolean hasChanges() {
    return super.hasChanges() || isChanged();
  }

  private boolean isChanged() {
    // A new panel always counts as changed.
    if (panelInfo == null)
      return true;
    // The name is compared after trimming, the same way saveChanges stores it.
    if (!CommonUtil.isEqual(panelInfo.getName(), CommonUtil.trim(nameField.getText()))) return true;
    var ids = new ArrayList<String>();
    for(var col : (List<ColumnLookup>)gaugeTable.getItems()) {
      ids.add(col.getId());
    }
    if (!CommonUtil.listsEqual(ids, panelInfo.getGaugeIds())) return true;
    return false;
  }

  private void saveChanges() {
    // Leaving unchanged panels alone means no save and no listener notification for them.
    if (!isChanged()) return;
    if (panelInfo == null) {
      panelInfo = new GaugePanelInfo();
      panelInfo.setId(CommonUtil.newId());
    }

    panelInfo.setName(CommonUtil.trim(nameField.getText()));
    var gaugeIds = new ArrayList<String>();
    for(var col : (List<ColumnLookup>)gaugeTable.getItems()) {
      gaugeIds.add(col.getId());
    }
    panelInfo.setGaugeIds(gaugeIds);
    // save registers a new panel and reports it as created, or reports an existing one as updated.
    panelInfo.save();
  }

}
