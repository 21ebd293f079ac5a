/*
 * Edits one execution algorithm in a modal form, or builds a new one when the constructor receives
 * null. The constructor fills each control from the given algorithm or from fixed defaults, lays
 * out the grid, and registers an updater that enables spinners only while their check box or stop
 * variable allows them. Pressing Add or Update runs saveAlgo before the dialog closes. saveAlgo
 * copies every control back into the algorithm, creating it first if needed, and callers then read
 * the result through getAlgo. In edit mode the passed object itself is changed, so nothing new is
 * handed back.
 */
package app.ofa.ui;

import com.melsanex.common.Utils;
import com.melsanex.platform.databean.orderflow.ExecAlgo;
import com.melsanex.platform.databean.orderflow.OFAEnums.StopVariable;

import app.ui.BaseDialog;

import java.util.List;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

public class ExecutionAlgoDialog extends BaseDialog {
  /**
   * Null in create mode until saveAlgo runs, so a cancelled create leaves it null. In edit mode it
   * is the caller's object, changed in place.
   */
  private ExecAlgo algo;
  private TextField nameField;
  private Spinner riskSpinner, commissionSpinner, sdSpinner, offsetSpinner, minSizeSpinner, maxSizeSpinner, minStopSpinner, maxStopSpinner, autoCancelBarsSpinner, autoCancelMinutesSpinner, cashLimitSpinner;
  private ComboBox stopVariableCombo;
  private CheckBox minSizeCheck, maxSizeCheck, maxStopCheck, autoCancelMinutesCheck, autoCancelBarsCheck, includeOpenRiskCheck, mitOrderCheck, cashLimitCheck;
  
  public ExecutionAlgoDialog(ExecAlgo algo) {
    super(true);
    this.algo = algo;
    setTitle(localize(algo == null ? "TITLE_CREATE_EXECUTION_ALGO" : "TITLE_UPDATE_EXECTION_ALGO"));
    setButtons(createTextButton(algo == null ? "BTN_ADD" : "BTN_UPDATE", e -> {saveAlgo(); closeDialog(false);}), createCancelButton());
    // Collects the names of all existing algorithms for the unique-name check. The edited
    // algorithm's own name is removed once, so keeping it unchanged still passes validation.
    List<String> usedNames = Utils.newList();
    for(ExecAlgo other : (List<ExecAlgo>)ExecAlgo.getAll()) usedNames.add(other.getName());
    if(algo != null) usedNames.remove(algo.getName());
    nameField = createTextField(algo == null ? "" : algo.getName(), 250, true);
    nameField.setPromptText(localize("LBL_ENTER_ALGO_NAME"));
    addUniqueValidator(nameField, usedNames, "LBL_ALGO_EXISTS");
    // Risk is stored as a fraction but shown as a percentage. A stored 0.015 appears as 1.5, and
    // the spinner allows 0.01 to 100 percent.
    riskSpinner = createDoubleSpinner(algo == null ? 1.0 : (algo.getRiskPercent()*100.0), 0.01, 100.0, 0.01);
    commissionSpinner = createDoubleSpinner(algo == null ? 0.0 : algo.getCommission(), 0, 999, 0.01);
    stopVariableCombo = createComboBox(StopVariable.entryValues(), algo == null ? StopVariable.USD_LSD : algo.getSizeOff());
    sdSpinner = createCompactSpinner(algo == null ? 1 : algo.getSizeOffStdDev(), 1, 9, 1);
    offsetSpinner = createIntSpinner(algo == null ? 1 : algo.getOffsetTicks(), -999, 999, 1);
    minSizeSpinner = createIntSpinner(algo == null ? 1 : algo.getMinOrderSize(), 1, 999, 1);
    maxSizeSpinner = createIntSpinner(algo == null ? 10 : algo.getMaxOrderSize(), 1, 999, 1);
    minStopSpinner = createIntSpinner(algo == null ? 3 : algo.getMinStopTicks(), 1, 999, 1);
    maxStopSpinner = createIntSpinner(algo == null ? 20 : algo.getMaxStopTicks(), 1, 999, 1);
    minSizeCheck = createCheckBox("LBL_ENABLED", algo == null ? false : algo.isMinSizeEnabled());
    maxSizeCheck = createCheckBox("LBL_ENABLED", algo == null ? false : algo.isMaxSizeEnabled());
    maxStopCheck = createCheckBox("LBL_ENABLED", algo == null ? false : algo.isMaxStopEnabled());
    autoCancelMinutesCheck = createCheckBox("LBL_AUTO_CANCEL", algo == null ? false : algo.isAutoCancelMinutesEnabled());
    autoCancelMinutesSpinner = createIntSpinner(algo == null ? 3 : algo.getAutoCancelTime(), 1, 999, 1);
    autoCancelBarsCheck = createCheckBox("LBL_AUTO_CANCEL", algo == null ? false : algo.isAutoCancelBarsEnabled());
    autoCancelBarsSpinner = createIntSpinner(algo == null ? 3 : algo.getAutoCancelBars(), 1, 999, 1);
    includeOpenRiskCheck = createCheckBox("LBL_INCLUDE_OPEN_RISK", algo == null ? false : algo.isIncludeOpenRisk());
    mitOrderCheck = createCheckBox("LBL_USE_MIT_ORDER", algo == null ? false : algo.isMitOrder());
    cashLimitCheck = createCheckBox("LBL_ENABLED", algo == null ? false : algo.isSizeOffMargin());
    cashLimitSpinner = createDoubleSpinner(algo == null ? 100000 : algo.getSizeMargin(), 1, 999999999, 1);
    
    GridPane p = createGridPane();
    p.setPadding(insets(5, 25, 5, 10));
    int r = 0;
    p.addRow(r++, createFieldLabel("LBL_NAME"), nameField);
    p.addRow(r++, createFieldLabel("LBL_OFA_RISK"), riskSpinner);
    p.addRow(r++, createFieldLabel("LBL_COMMISSION"), commissionSpinner);
    p.addRow(r++, createLabel(""), mitOrderCheck);
    p.addRow(r++, createFieldLabel("LBL_SIZE_OFF"), hbox(stopVariableCombo, sdSpinner, createLabel("LBL_SD")));
    p.addRow(r++, createFieldLabel("LBL_OFFSET"), hbox(offsetSpinner, createLabel("LBL_IN_TICKS")));
    p.addRow(r++, createFieldLabel("LBL_MIN_SIZE"), hbox(minSizeSpinner, minSizeCheck));
    p.addRow(r++, createFieldLabel("LBL_MAX_SIZE"), hbox(maxSizeSpinner, maxSizeCheck));
    p.addRow(r++, createFieldLabel("LBL_MIN_STOP"), hbox(minStopSpinner, createLabel("LBL_IN_TICKS")));
    p.addRow(r++, createFieldLabel("LBL_MAX_STOP"), hbox(maxStopSpinner, createLabel("LBL_IN_TICKS"), maxStopCheck));
    p.add(hbox(autoCancelMinutesCheck, autoCancelMinutesSpinner, createLabel("LBL_MINUTES")), 0, r++, 3, 1);    
    p.add(hbox(autoCancelBarsCheck, autoCancelBarsSpinner, createLabel("LBL_IN_BARS")), 0, r++, 3, 1);    
    p.add(includeOpenRiskCheck, 0, r++, 3, 1);    
    setContent(p);
    
    addControlUpdater(() -> {
      // The standard-deviation spinner is enabled only when the stop variable is LSD_USD or
      // USD_LSD. Any other choice greys it out, but it keeps its value.
      sdSpinner.setDisable(!Utils.isOneOf(stopVariableCombo.getValue(), StopVariable.LSD_USD, StopVariable.USD_LSD));
      // Each limit spinner follows its own check box. A disabled spinner keeps its number, and
      // saveAlgo stores that number alongside the unchecked flag.
      minSizeSpinner.setDisable(!minSizeCheck.isSelected());
      maxSizeSpinner.setDisable(!maxSizeCheck.isSelected());
      maxStopSpinner.setDisable(!maxStopCheck.isSelected());
      autoCancelMinutesSpinner.setDisable(!autoCancelMinutesCheck.isSelected());
      autoCancelBarsSpinner.setDisable(!autoCancelBarsCheck.isSelected());
      cashLimitSpinner.setDisable(!cashLimitCheck.isSelected());
    });
    setInitialFocus(nameField);
  }
  
  public ExecAlgo getAlgo() {
    return algo;
  }

  private void saveAlgo() {
    // Create mode: the new object is made only here, so getAlgo stays null unless Add is pressed.
    if(algo == null) algo = new ExecAlgo();
    algo.setName(Utils.trim(nameField.getText()));
    algo.setMitOrder(mitOrderCheck.isSelected());
    // Reverses the ×100 scaling applied in the constructor, so 2.5 in the spinner is saved as
    // 0.025.
    algo.setRiskPercent(Utils.toDouble(riskSpinner.getValue()) / 100.0);
    algo.setCommission(Utils.toDouble(commissionSpinner.getValue()));
    algo.setSizeOff((StopVariable)stopVariableCombo.getValue());
    algo.setSizeOffStdDev(Utils.toInt(sdSpinner.getValue()));
    algo.setOffsetTicks(Utils.toInt(offsetSpinner.getValue()));
    algo.setMinOrderSize(Utils.toInt(minSizeSpinner.getValue()));
    algo.setMinSizeEnabled(minSizeCheck.isSelected());
    algo.setMaxOrderSize(Utils.toInt(maxSizeSpinner.getValue()));
    algo.setMaxSizeEnabled(maxSizeCheck.isSelected());
    algo.setMinStopTicks(Utils.toInt(minStopSpinner.getValue()));
    algo.setMaxStopTicks(Utils.toInt(maxStopSpinner.getValue()));
    algo.setMaxStopEnabled(maxStopCheck.isSelected());
    algo.setAutoCancelMinutesEnabled(autoCancelMinutesCheck.isSelected());
    algo.setAutoCancelTime(Utils.toInt(autoCancelMinutesSpinner.getValue()));
    algo.setAutoCancelBarsEnabled(autoCancelBarsCheck.isSelected());
    algo.setAutoCancelBars(Utils.toInt(autoCancelBarsSpinner.getValue()));
    algo.setIncludeOpenRisk(includeOpenRiskCheck.isSelected());
    algo.setSizeOffMargin(cashLimitCheck.isSelected());
    // The margin is written only while its box is checked. With the box cleared, the algorithm
    // keeps whatever margin it had before.
    if (algo.isSizeOffMargin()) algo.setSizeMargin(Utils.toDouble(cashLimitSpinner.getValue()));
  }
}
