/*
 * Edits one management step, or creates one when the constructor receives null. A step holds a
 * name that must be unique within the given step list, a ratio, a stop-move variable with a
 * standard-deviation multiplier, and an offset in ticks. Add or Update runs saveStep, which copies
 * the controls into the step (creating it if needed) before the dialog closes, and getStep then
 * returns it. Without saving, getStep returns whatever was passed in, which is null for a
 * cancelled create.
 */
package app.ofa.ui;

import com.melsanex.common.Utils;
import com.melsanex.platform.databean.orderflow.MgmtStep;
import com.melsanex.platform.databean.orderflow.OFAEnums.StopVariable;

import app.ui.BaseDialog;

import java.util.List;

import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

public class ManagementStepDialog extends BaseDialog {
  private MgmtStep step;
  private TextField nameField;
  private Spinner ratioSpinner, sdSpinner, offsetSpinner;
  private ComboBox stopVariableCombo;
  
  public ManagementStepDialog(List<MgmtStep> stepList, MgmtStep step) {
    super(true);
    this.step = step;
    setTitle(localize(step == null ? "TITLE_CREATE_MANAGEMENT_STEP" : "TITLE_UPDATE_MANAGEMENT_STEP"));
    setButtons(createTextButton(step == null ? "BTN_ADD" : "BTN_UPDATE", e -> {saveStep(); closeDialog(false);}), createCancelButton());
    List<String> usedNames = Utils.newList();
    // Collects the sibling steps' names for the uniqueness check. The edited step's own name is
    // dropped, so an unchanged name still passes.
    for(MgmtStep s : stepList) usedNames.add(s.getName());
    if(step != null) usedNames.remove(step.getName());
    nameField = createTextField(step == null ? "" : step.getName(), 250, true);
    nameField.setPromptText(localize("LBL_ENTER_STEP_NAME"));
    addUniqueValidator(nameField, usedNames, "LBL_STEP_EXISTS");
    
    // Defaults for a new step are ratio 3.0, multiplier 1 and offset 1 tick. The ratio accepts
    // 0.01 up to 999.
    ratioSpinner = createDoubleSpinner(step == null ? 3.0 : step.getRatio(), 0.01, 999.0, 0.01);
    sdSpinner = createCompactSpinner(step == null ? 1 : step.getStopMoveStdDev(), 1, 9, 1);
    offsetSpinner = createCompactSpinner(step == null ? 1 : step.getOffsetTicks(), -999, 999, 1);
    // This combo offers StopVariable.stopValues(), which is a different source from the
    // entryValues() used by the execution dialog.
    stopVariableCombo = createComboBox(StopVariable.stopValues(), step == null ? StopVariable.USD_LSD : step.getStopMove());
    
    GridPane p = createGridPane();
    p.setPadding(insets(5, 25, 5, 10));
    int r = 0;
    p.addRow(r++, createFieldLabel("LBL_NAME"), nameField);
    p.addRow(r++, createFieldLabel("LBL_RATIO"), hbox(ratioSpinner, createLabel("LBL_RATIO_TO_ONE")));
    p.addRow(r++, createFieldLabel("LBL_STOP_MOVE"), hbox(stopVariableCombo, sdSpinner, createLabel("LBL_SD")));
    p.addRow(r++, createFieldLabel("LBL_OFFSET"), offsetSpinner);
    setContent(p);
    setInitialFocus(nameField);
  }
  
  public MgmtStep getStep() {
    return step;
  }
  
  @Override
  public void updateControlStates() {
    super.updateControlStates();
    // The multiplier is enabled only for USD_LSD. saveStep still stores its value when the spinner
    // is disabled.
    sdSpinner.setDisable(!Utils.isOneOf(stopVariableCombo.getValue(), StopVariable.USD_LSD));
  }

  private void saveStep() {
    if(step == null) step = new MgmtStep();
    step.setName(Utils.trim(nameField.getText()));
    step.setRatio(Utils.toDouble(ratioSpinner.getValue()));
    step.setStopMove((StopVariable)stopVariableCombo.getValue());
    step.setStopMoveStdDev(Utils.toInt(sdSpinner.getValue()));
    step.setOffsetTicks(Utils.toInt(offsetSpinner.getValue()));
  }
}
