/*
 * Lists execution algorithms in a table backed by the list from ExecAlgo.getAll(), with a toolbar
 * to add, edit, reorder and delete them. Adding opens ExecutionAlgoDialog with null and appends
 * its result unless the dialog was cancelled. Editing passes the selected algorithm, which that
 * dialog changes in place, so nothing is re-added. Deleting removes every selected row from the
 * shared list, and a control updater keeps the toolbar in step with the selection.
 */
package app.ofa.ui;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Enums;
import com.melsanex.common.Utils;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.TableConfig;
import com.melsanex.platform.databean.orderflow.ExecAlgo;

import app.ui.BasePane;
import app.ui.Refreshable;

import javafx.collections.ObservableList;
import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import javafx.scene.control.ToolBar;

class ExecutionAlgosPanel extends BasePane {
  public ExecutionAlgosPanel(OfaTraderAlgosDialog dlg, Refreshable parent) {
    super(parent);
    TableView table = createTableView(true);
    
    Button addButton = createIconButton(Enums$Icon.PLUS, e -> {
      ExecutionAlgoDialog edlg = new ExecutionAlgoDialog(null);
      edlg.showAndWait();
      // A cancelled create dialog never ran saveAlgo, so its getAlgo is null; returning here keeps
      // null out of the list.
      if(edlg.isCancelled()) return;
      ExecAlgo.getAll().add(edlg.getAlgo());
    });        
    
    Button editButton = createIconButton(Enums$Icon.PENCIL, e -> {
      new ExecutionAlgoDialog((ExecAlgo)table.getSelectionModel().getSelectedItem()).showAndWait();
    });
    Button deleteButton = createIconButton(Enums$Icon.DELETE, e -> ExecAlgo.getAll().removeAll(table.getSelectionModel().getSelectedItems()));
    Button moveUpButton = createIconButton(Enums$Icon.ARROW_UP, e -> {UIUtil.moveUp(table);});
    Button moveDownButton = createIconButton(Enums$Icon.ARROW_DOWN, e -> {UIUtil.moveDown(table);});
    table.setPrefWidth(scale(800));
    new TableConfig( 
        textColumn("name", "LBL_NAME", 150),
        numberColumn("riskPercent", "LBL_OFA_RISK", 80),
        numberColumn("commission", "LBL_COMMISSION", 80),
        centerColumn("sizeOff", "LBL_SIZE_OFF", 80),
        numberColumn("offsetTicks", "LBL_OFFSET", 80),
        centerColumn("mitOrder", "LBL_MIT_ORDER", 70)
    ).configure(table);
    table.setPlaceholder(createLabel("MSG_NO_ALGOS_AVAILABLE"));
    // A double-click edits the selected row. A single click on an empty table opens the add dialog
    // instead.
    table.setOnMouseClicked(m -> {
      if(UIUtil.isDoubleClick(m)) 
        editButton.fire();
      else if(Utils.isEmpty(table.getItems()))
        addButton.fire();
    });
    table.setItems(ExecAlgo.getAll());
    
    bindSelection(table);
    setCenter(vbox(new ToolBar(addButton, editButton, moveUpButton, moveDownButton, deleteButton), table));

    addControlUpdater(() -> {
      ObservableList selist = table.getSelectionModel().getSelectedItems();
      // Delete and the move buttons need at least one selected row. Edit needs exactly one,
      // because the dialog takes a single algorithm.
      deleteButton.setDisable(selist.size() == 0);
      moveUpButton.setDisable(selist.size() == 0);
      moveDownButton.setDisable(selist.size() == 0);
      editButton.setDisable(selist.size() != 1);
    });
    // Runs once at construction so the buttons match the selection before any change triggers the
    // updater.
    updateControlStates();
  }
}
