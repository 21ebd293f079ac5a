/*
 * Modal dialog that edits one dependency: an instrument, multiplier, exponent and inverted flag.
 * With no dependency given, it starts from the first of all instruments, 1.0 for both numbers, and
 * not inverted, so at least one instrument must exist. Callers read getDependency after
 * showAndWait when the dialog was not cancelled; it builds a new Dependency from the current
 * fields.
 */
package com.melsanex.platform.ui.custom_instrument;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.MWInstrument;

import app.ui.InstrumentPicker;
import app.ui.BaseDialog;

import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

class InstrumentDependencyDialog extends BaseDialog {
  private InstrumentPicker instrumentBox;
  private TextField multiplierField, exponentField;
  private CheckBox invertedBox;

  public InstrumentDependencyDialog(CustomInstrumentWizard wizard, MWInstrument.Dependency dep) {
    super(false);
    setTitle(getString("TITLE_INSTRUMENT_DEPENDENCY"));
    setMessage("MSG_INSTRUMENT_DEPENDENCY",350);

    addButtons(getOkButton(), getCancelButton());

    instrumentBox = createInstrumentPicker(dep == null ? MWInstrument.getAll().get(0) : dep.instr);
    invertedBox = createCheckBox("LBL_INVERTED", dep == null ? false : dep.inverted);
    multiplierField = createNumberField(dep == null ? "1.0" : CommonUtil.format(dep.multiplier), true);
    exponentField = createNumberField(dep == null ? "1.0" : CommonUtil.format(dep.exponent), true);

    GridPane pnl = createGridPane();
    int row = 0;
    pnl.addRow(row++, createLabel("LBL_INSTRUMENT"), instrumentBox);
    pnl.addRow(row++, createLabel("LBL_MULTIPLIER"), multiplierField);
    pnl.addRow(row++, createLabel("LBL_EXPONENT"), exponentField);
    pnl.add(invertedBox, 1, row++);
    setContent(pnl);

    // Re-evaluated on state changes: OK stays disabled while no instrument is picked or any field
    // reports an error.
    setStateUpdater(() -> okButton.setDisable(instrumentBox.getInstrument() == null || hasErrors()));
    UIUtil.runLater(() -> instrumentBox.requestFocus());
  }

  public MWInstrument.Dependency getDependency() {
    return new MWInstrument.Dependency(instrumentBox.getInstrument(),
        CommonUtil.parseDouble(multiplierField.getText()), CommonUtil.parseDouble(exponentField.getText()), invertedBox.isSelected());
  }
}
