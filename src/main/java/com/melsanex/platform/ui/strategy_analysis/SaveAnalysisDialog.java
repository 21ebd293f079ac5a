package com.melsanex.platform.ui.strategy_analysis;

import app.ui.BaseDialog;

import com.melsanex.common.Enums$Icon;
import com.melsanex.platform.databean.StrategyAnalysis;

import javafx.scene.control.TextField;

/**
 * Saves a strategy analysis under a name the user gives; a name already used must be confirmed
 * before that analysis is replaced.
 */
public class SaveAnalysisDialog extends BaseDialog {
  private final StrategyAnalysis analysis;
  private final TextField nameField;

  public SaveAnalysisDialog(StrategyAnalysis analysis) {
    super(false);
    this.analysis = analysis;
    setTitle(localize("TITLE_SAVE_STRATEGY_ANALYSIS"));
    setIcon(Enums$Icon.SAVE);
    setMessage("MSG_SAVE_STRATEGY_ANALYSIS", 400);
    String name = analysis.getName() == null || analysis.getName().isEmpty() ? analysis.getUntitledName() : analysis.getName();
    nameField = createTextField(name, 250, true);
    setContent(createHBox(createLabel("LBL_NAME"), nameField));
    setButtons(createOkButton(e -> save()), createCancelButton());
    setStateUpdater(() -> okButton.setDisable(nameField.getText() == null || nameField.getText().trim().isEmpty()));
    trackChanges(nameField);
    setInitialFocus(nameField);
  }

  private void save() {
    String name = nameField.getText().trim();
    if (!name.equals(analysis.getName()) && StrategyAnalysis.getNames().contains(name)
        && !confirm("TITLE_OVERWRITE_EXISTING_ANALYSES", localize("MSG_OVERWRITE_EXISTING_ANALYSES", name))) return;
    analysis.setName(name);
    analysis.save();
    closeDialog(false);
  }
}
