package com.melsanex.platform.ui.strategy_analysis;

import app.ui.BaseDialog;

import com.melsanex.common.Enums$Icon;
import com.melsanex.platform.databean.StrategyAnalysis;

import javafx.scene.control.ListView;

/**
 * Chooses one of the saved strategy analyses; getFilePath gives the name it is saved under.
 */
public class OpenAnalysisDialog extends BaseDialog {
  private final ListView list;

  public OpenAnalysisDialog() {
    super(true);
    setTitle(localize("TITLE_OPEN_STRATEGY_ANALYSIS"));
    setIcon(Enums$Icon.OPEN_FOLDER);
    list = createListView(350, 300, false);
    list.getItems().setAll(StrategyAnalysis.getNames());
    list.setPlaceholder(createLabel("LBL_NO_ANALYSES"));
    setContent(list);
    setButtons(createOkButton(), createCancelButton());
    setDoubleClickHandler(list, e -> { if (getFilePath() != null) closeDialog(false); });
    setStateUpdater(() -> okButton.setDisable(list.getSelectionModel().getSelectedItem() == null));
    trackChanges(list);
    setInitialFocus(list);
  }

  /** The name of the chosen analysis; null when none was chosen. */
  public String getFilePath() {
    Object o = list.getSelectionModel().getSelectedItem();
    return o == null ? null : o.toString();
  }
}
