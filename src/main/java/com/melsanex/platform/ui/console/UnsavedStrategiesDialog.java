/*
 * Lists modified and untitled strategy analyses and lets the user save the selected ones, save
 * all, or discard all after confirmation. Both save buttons go through saveAnalyses, which records
 * in saveFailed whether any save threw. The dialog closes only when none did.
 */
package com.melsanex.platform.ui.console;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.platform.databean.StrategyAnalysis;
import com.melsanex.platform.ui.strategy_analysis.SaveAnalysisDialog;

import app.ui.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.ListView;

/** Dialog to display a list of unsaved strategies */
public class UnsavedStrategiesDialog extends BaseDialog {
  /**
   * Reset at the start of each saveAnalyses call and read right after it by the button handlers.
   */
  private boolean saveFailed;

  public UnsavedStrategiesDialog() {
    setTitle(localize("TITLE_UNSAVED_CHANGES2"));
    setIcon(Enums$Icon.SAVE);
    setMessage("MSG_UNSAVED_STRATEGY_CHANGES", 400);
    Button saveButton = createButton("BTN_SAVE", true);
    Button saveAllButton = createButton("BTN_SAVE_ALL");
    Button discardAllButton = createButton("BTN_DISCARD_ALL");
    setButtons(saveButton, saveAllButton, discardAllButton, createCancelButton());

    // Modified analyses are listed before untitled ones, and Save All uses this same combined
    // list.
    List<StrategyAnalysis> all = new ArrayList();
    all.addAll(StrategyAnalysis.getModified());
    all.addAll(StrategyAnalysis.getUntitled());

    ListView<StrategyAnalysis> list = new ListView();
    list.setPrefHeight(200);
    list.getItems().setAll(all);
    setContent(list);
    list.getSelectionModel().selectedItemProperty().addListener((o, oldVal, newVal) -> {
      saveButton.setDisable(CommonUtil.isEmpty(list.getSelectionModel().getSelectedItems()));
    });

    saveButton.setOnAction((e) -> {
      saveAnalyses(list.getSelectionModel().getSelectedItems());
      if (!saveFailed) closeWith(false);
    });

    saveAllButton.setOnAction((e) -> {
      saveAnalyses(all);
      if (!saveFailed) closeWith(false);
    });
    discardAllButton.setOnAction((e) -> {
      showConfirm("TITLE_DISCARD_ALL", "MSG_DISCARD_ALL_CONFIRM", r -> {
        closeWith(false);
      });
    });
  }

  private void saveAnalyses(List<StrategyAnalysis> items) {
    saveFailed = false;
    // An empty selection counts as success, so the dialog still closes.
    if (CommonUtil.isEmpty(items)) return;
    for (StrategyAnalysis model : items) {
      try {
        // An unnamed analysis opens SaveAnalysisDialog and waits for it instead of saving
        // directly; a named one is saved in place.
        if (CommonUtil.isEmpty(model.getName()))
          new SaveAnalysisDialog(model).showAndWait();
        else
          model.save();
      }
      catch (Exception ex) {
        ex.printStackTrace();
        saveFailed = true;
        // The error is shown and the loop moves on to the next analysis; a null message is
        // displayed as the text null.
        showError("TITLE_UNSAVED_CHANGES2", String.valueOf(ex.getMessage()));
      }
    }
  }
}
