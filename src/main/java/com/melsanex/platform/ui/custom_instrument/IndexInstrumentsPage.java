/*
 * Builds the wizard page for a custom index instrument: an ordered list of dependencies, each an
 * instrument with a multiplier, an exponent and an inverted flag, joined by a chosen operation,
 * plus an overall multiplier and inversion. Toolbar buttons add dependencies through
 * InstrumentDependencyDialog, edit or remove the selection, and move it up or down. The list holds
 * clone() results of an edited instrument's dependencies, and applyTo writes the list back in its
 * shown order.
 */
package com.melsanex.platform.ui.custom_instrument;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$CustomOperation;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.ui.custom_instrument.CustomInstrumentWizard.Panel;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;

class IndexInstrumentsPage extends wizard.WizardPage {
  private ComboBox operationBox;
  private ListView dependenciesList;
  private Button addButton, editButton, removeButton, moveUpButton, moveDownButton;
  private CheckBox invertedBox;
  private TextField multiplierField;

  final CustomInstrumentWizard wizard;

  IndexInstrumentsPage(CustomInstrumentWizard wiz, MWInstrument instr) {
    super(Panel.CHOOSE_INDEX_INSTRUMENTS, Panel.INTRO, null);
    wizard = wiz;

    setMessage("MSG_CHOOSE_INDEX_INSTRUMENTS", 800);
    setExpandContent(true);

    // Top panel
    addButton = createIconButton(Enums$Icon.SEARCH_ADD, "TIP_SEARCH_INSTRUMENT");
    editButton = createIconButton(Enums$Icon.PENCIL, "TIP_EDIT_INSTRUMENT");
    removeButton = createIconButton(Enums$Icon.DELETE, "TIP_REMOVE_SELECTED_ITEMS");
    moveUpButton = createIconButton(Enums$Icon.ARROW_UP, "TIP_MOVE_SELECTED_UP");
    moveDownButton = createIconButton(Enums$Icon.ARROW_DOWN, "TIP_MOVE_SELECTED_DOWN");
    operationBox = createComboBox(Enums$CustomOperation.values());

    // Left side
    dependenciesList = createListView(400, -1, true);
    // A double-click opens the same editor as the edit button.
    dependenciesList.setOnMouseClicked(e -> {
      if(UIUtil.isDoubleClick(e)) editSelectedDependency();
    });

    // The dialog is modal; a confirmed dependency is appended to the end of the list, and
    // cancelling leaves the list unchanged.
    addButton.setOnAction(e -> {
      InstrumentDependencyDialog d = new InstrumentDependencyDialog(wizard, null);
      d.showAndWait();
      if(d.isCancelled()) return;
      dependenciesList.getItems().add(d.getDependency());
      notifyChanged();
    });

    editButton.setOnAction(e -> editSelectedDependency());

    removeButton.setOnAction(e -> {
      dependenciesList.getItems().removeAll(getSelectedDependencies());
      notifyChanged();
    });

    moveUpButton.setOnAction(e -> UIUtil.moveSelectedUp(dependenciesList));
    moveDownButton.setOnAction(e -> UIUtil.moveSelectedDown(dependenciesList));

    invertedBox = createCheckBox("LBL_INVERTED", false);
    multiplierField =createNumberField("1.0", true);

    // With nothing selected at start, edit, remove and both move buttons begin disabled.
    updateButtonStates();

    // A new instrument keeps the defaults: multiplier 1.0, not inverted, and no operation chosen.
    if(instr == null) return;

    invertedBox.setSelected(instr.isCustomInverted());
    multiplierField.setText(CommonUtil.format(instr.getCustomMultiplier()));
    operationBox.setValue(instr.getCustomOperation());

    List<MWInstrument.Dependency> deps = new ArrayList<>();
    // A null or empty dependency list gives an empty list view.
    if(!CommonUtil.isEmpty(instr.getDependencies())) {
      for(MWInstrument.Dependency dep : instr.getDependencies()) {
        deps.add(dep.clone());
      }
    }
    dependenciesList.getItems().setAll(deps);
  }

  @Override
  protected Pane buildContent() {
    ToolBar toolbar = new ToolBar();
    toolbar.getItems().addAll(addButton, editButton, removeButton, moveUpButton, moveDownButton);

    GridPane pnl = createGridPane();
    int row = 0;
    pnl.addRow(row++, createLabel("LBL_OPERATION"), operationBox);
    pnl.addRow(row++, createLabel("LBL_MULTIPLIER"), multiplierField);
    pnl.add(invertedBox, 1, row++);
    pnl.setPadding(UIUtil.insets(10));

    return createContentPane(wrapWithToolbar(toolbar, dependenciesList), pnl);
  }

  @SuppressWarnings("unchecked")
  public void applyTo(MWInstrument instr) {
    // Replaces the dependencies in list order, so reordering changes their sequence. The
    // multiplier is rounded to 8 decimals, for example 1.234567891 becomes 1.23456789.
    instr.clearDependentInstruments();
    for(MWInstrument.Dependency dep : (List<MWInstrument.Dependency>)dependenciesList.getItems()) {
      instr.addDependency(dep);
    }
    instr.setCustomMultiplier(CommonUtil.round(CommonUtil.parseDouble(multiplierField.getText().trim()), 8));
    instr.setCustomInverted(invertedBox.isSelected());
    instr.setCustomOperation((Enums$CustomOperation)operationBox.getValue());
  }

  /**
   * Only the first selected dependency is edited. The new values are copied into the existing
   * object, so its place in the list is kept, and any exception is printed rather than raised.
   */
  private void editSelectedDependency() {
    List items = getSelectedDependencies();
    if(CommonUtil.isEmpty(items)) return;
    MWInstrument.Dependency dep = (MWInstrument.Dependency) items.get(0);
    try {
      InstrumentDependencyDialog d = new InstrumentDependencyDialog(wizard, dep);
      d.showAndWait();
      if(d.isCancelled()) return;
      MWInstrument.Dependency newDep = d.getDependency();
      if(newDep == null) return;
      dep.instr = newDep.instr;
      dep.multiplier = newDep.multiplier;
      dep.exponent = newDep.exponent;
      dep.inverted = newDep.inverted;
      notifyChanged();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private List getSelectedDependencies() {
    return dependenciesList.getSelectionModel().getSelectedItems();
  }

  @Override
  public void updateButtonStates() {
    List items = getSelectedDependencies();
    // Editing needs exactly one selected item, while removing and moving need at least one.
    editButton.setDisable(items.size() != 1);
    removeButton.setDisable(items.size() == 0);
    moveUpButton.setDisable(items.size() == 0);
    moveDownButton.setDisable(items.size() == 0);
  }

  @Override
  public boolean canSkip() {
    // An empty list lets the page be skipped; otherwise the base page decides.
    if(CommonUtil.isEmpty(dependenciesList.getItems())) return true;
    return super.canSkip();
  }
}
