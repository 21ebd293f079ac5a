/*
 * Edits a management algorithm: a unique name plus a list of steps held in a local table. Steps
 * are added and edited through ManagementStepDialog, and after each add or edit sortSteps
 * re-orders the table by ascending ratio. The algorithm's own step list is overwritten only when
 * Add or Update runs saveAlgo. okButton stays disabled while validation fails or the table is
 * empty. The updateControlStates override enables the toolbar buttons according to the selection.
 */
package app.ofa.ui;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Enums;
import com.melsanex.common.Utils;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.TableConfig;
import com.melsanex.platform.databean.orderflow.MgmtAlgo;
import com.melsanex.platform.databean.orderflow.MgmtStep;

import app.ui.BaseDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;

public class ManagementAlgoDialog extends BaseDialog {
  private MgmtAlgo algo;
  private Button editButton, addButton, deleteButton, moveUpButton, moveDownButton;
  private TextField nameField;
  private TableView stepTable;
  
  public ManagementAlgoDialog(MgmtAlgo algo) {
    super(true);
    this.algo = algo;
    setTitle(localize(algo == null ? "TITLE_CREATE_MANAGEMENT_ALGO" : "TITLE_UPDATE_MANAGEMENT_ALGO"));
    setButtons(createTextButton(algo == null ? "BTN_ADD" : "BTN_UPDATE", e -> {saveAlgo(); closeDialog(false);}), createCancelButton());
    List<String> usedNames = Utils.newList();
    for(MgmtAlgo other : (List<MgmtAlgo>)MgmtAlgo.getAll()) usedNames.add(other.getName());
    if(algo != null) usedNames.remove(algo.getName());
    nameField = createTextField(algo == null ? "" : algo.getName(), 250, true);
    nameField.setPromptText(localize("LBL_ENTER_ALGO_NAME"));
    addUniqueValidator(nameField, usedNames, "LBL_ALGO_EXISTS");

    addButton = createIconButton(Enums$Icon.PLUS, e -> {
      // Passes the current table rows so the step dialog checks the new name against the steps
      // shown here, not against the saved algorithm.
      ManagementStepDialog dlg = new ManagementStepDialog(stepTable.getItems(), null);
      dlg.showAndWait();
      if(dlg.isCancelled()) return;
      stepTable.getItems().add(dlg.getStep());
      // The new step is appended and then the whole list is re-sorted by ratio. This replaces any
      // order set earlier with the move buttons.
      sortSteps();
    });    
    editButton = createIconButton(Enums$Icon.PENCIL, e -> {
      // The step dialog changes the selected step object in place. Re-sorting afterwards moves it
      // to the position its ratio now calls for.
      new ManagementStepDialog(stepTable.getItems(), (MgmtStep)stepTable.getSelectionModel().getSelectedItem()).showAndWait();
      sortSteps();
    });
    deleteButton = createIconButton(Enums$Icon.DELETE, e -> {
      stepTable.getItems().removeAll(stepTable.getSelectionModel().getSelectedItems());
    });
    moveUpButton = createIconButton(Enums$Icon.ARROW_UP, e -> {UIUtil.moveUp(stepTable);});
    moveDownButton = createIconButton(Enums$Icon.ARROW_DOWN, e -> {UIUtil.moveDown(stepTable);});

    
    // The buttons above are created before this assignment. Their handlers read the field only
    // when clicked, and by then it is set.
    stepTable = createTableView(true);
    stepTable.setPrefWidth(scale(800));
    stepTable.setTableMenuButtonVisible(false);
    new TableConfig(
        textColumn("name", "LBL_NAME", 200),
        numberColumn("ratio", "LBL_RATIO", 80),
        centerColumn("stopMove", "LBL_STOP_MOVE", 120),
        numberColumn("offsetTicks", "LBL_OFFSET", 80)
    ).configure(stepTable);
    initTable(stepTable);
    // Header sorting is turned off, so the shown order comes only from sortSteps or the move
    // buttons.
    for(Object column : stepTable.getColumns()) ((TableColumn)column).setSortable(false);
    // The table then holds the algorithm's own step objects, not copies of them. Only the list
    // itself is written back, in saveAlgo.
    if(algo != null) stepTable.getItems().setAll(algo.getSteps());
    stepTable.setPlaceholder(createLabel("MSG_NO_STEPS_AVAILABLE"));
    stepTable.setOnMouseClicked(m -> {
      if(UIUtil.isDoubleClick(m)) 
        editButton.fire();
      else if(Utils.isEmpty(stepTable.getItems()))
        addButton.fire();
    });
    
    bindSelection(stepTable);
    setContent(vbox(hbox(createFieldLabel("LBL_NAME"), nameField), new ToolBar(addButton, editButton, moveUpButton, moveDownButton, deleteButton), stepTable));
    // OK requires both a valid name and at least one step in the table.
    addControlUpdater(() -> {okButton.setDisable(hasErrors() || Utils.isEmpty(stepTable.getItems()));});
    setInitialFocus(nameField);
    
    // Sorts once at the end so existing steps show in ratio order from the start.
    sortSteps();
  }
  
  public MgmtAlgo getAlgo() {
    return algo;
  }
  
  @Override
  public void updateControlStates() {
    super.updateControlStates();
    // Edit needs exactly one selected step. Delete and the move buttons need at least one.
    List<MgmtStep> selist = stepTable.getSelectionModel().getSelectedItems();
    deleteButton.setDisable(selist.size() == 0);
    moveUpButton.setDisable(selist.size() == 0);
    moveDownButton.setDisable(selist.size() == 0);
    editButton.setDisable(selist.size() != 1);
  }
  
  @SuppressWarnings("unchecked")
  private void saveAlgo() {
    if(algo == null) algo = new MgmtAlgo();
    algo.setName(Utils.trim(nameField.getText()));
    // Replaces the algorithm's steps with the table's current order, including manual moves made
    // since the last sort.
    algo.getSteps().setAll(stepTable.getItems());
  }
  
  private void sortSteps() {
    // Sorts a copy and writes it back with one setAll, so the table sees a single replacement. For
    // example, ratios 3.0, 1.5, 2.0 become 1.5, 2.0, 3.0.
    List<MgmtStep> list = new ArrayList(stepTable.getItems());
    Collections.sort(list, new StepComparator());
    stepTable.getItems().setAll(list);
  }

}
