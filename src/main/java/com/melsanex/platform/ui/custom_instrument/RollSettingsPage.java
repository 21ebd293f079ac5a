/*
 * Wizard page that hosts a RollSettingsPanel for a continuous instrument. The panel starts from
 * the instrument's own roll settings, or none for a new instrument, with the application defaults
 * for that instrument. ContinuousInstrumentPage sets its base symbol through the package-visible
 * rollPanel field.
 */
package com.melsanex.platform.ui.custom_instrument;

import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.ui.custom_instrument.CustomContinuousWizard.Panel;

import app.ui.RollSettingsPanel;

import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;

class RollSettingsPage extends wizard.WizardPage {
  RollSettingsPanel rollPanel;

  RollSettingsPage(CustomContinuousWizard wizard, MWInstrument instr) {
    super(Panel.CONTINUOUS, Panel.INTRO, null);
    setMessage("MSG_CONTINUOUS_INSTRUMENT_SETTINGS", 800);
    setExpandContent(true);

    rollPanel = new RollSettingsPanel(instr == null ? null : instr.getRollSettings(), AppSettings.getDefaultRollSettings(instr),
        true);
    rollPanel.setInstrument(instr);
  }

  @Override
  protected Pane buildContent() {
    GridPane pnl = createGridPane();
    int row = 0;
    pnl.add(rollPanel, 0, row++, 4, 1);
    pnl.setPadding(UIUtil.insets(10));
    return pnl;
  }

  void applyTo(MWInstrument instr) {
    rollPanel.commitEdit();
    // Pending edits are committed first so they are read. Null is stored when defaults are in use,
    // and the instrument's active contract is then cleared.
    instr.setRollSettings(rollPanel.isUseDefault() ? null : rollPanel.getRollSettings());
    instr.clearActiveContract();
  }
}
