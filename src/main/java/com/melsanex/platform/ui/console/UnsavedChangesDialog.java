/*
 * Lists the active analyses from AnalysisCache and offers to save the selected ones, save
 * everything, or discard after confirmation. When showSave is false, only Save All and Cancel are
 * shown. Every choice ends with closeWith(false), except a selected-save in which some save threw.
 */
package com.melsanex.platform.ui.console;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.platform.common.GlobalActions;

import app.drawing.AnalysisCache;
import app.drawing.AnalysisModel;
import app.ui.BaseDialog;
import app.licensing.AppSettings;

import java.util.Iterator;

import javafx.scene.control.Button;
import javafx.scene.control.ListView;

/** Dialog to display a list of unsaved changes */
public class UnsavedChangesDialog extends BaseDialog {
  public UnsavedChangesDialog(boolean showSave) {
    setIcon(Enums$Icon.SAVE_ALL);
    setTitle(localize("TITLE_UNSAVED_CHANGES2"));
    setMessage("MSG_UNSAVED_CHANGES", 425);
    Button saveButton = createButton("BTN_SAVE", true);
    Button saveAllButton = createButton("BTN_SAVE_ALL");
    Button discardAllButton = createButton("BTN_DISCARD_ALL");
    if (showSave)
      setButtons(saveButton, saveAllButton, discardAllButton, createCancelButton());
    else
      setButtons(saveAllButton, createCancelButton());

    ListView<AnalysisModel> list = new ListView();
    list.setPrefHeight(200);
    list.getItems().setAll(AnalysisCache.getActiveAnalyses());
    setContent(list);
    list.getSelectionModel().selectedItemProperty().addListener((o, oldVal, newVal) -> {
      // Save is disabled whenever the selection is empty; this is checked only when the selection
      // changes.
      saveButton.setDisable(CommonUtil.isEmpty(list.getSelectionModel().getSelectedItems()));
    });

    saveButton.setOnAction((e) -> {
      Iterator it = list.getSelectionModel().getSelectedItems().iterator();
      boolean failed = false;
      while (it.hasNext()) {
        AnalysisModel model = (AnalysisModel)it.next();
        try {
          // Read-only models are skipped silently. A failing save keeps the dialog open, but the
          // remaining models are still attempted.
          if (!model.isReadOnly())
            model.save();
        }
        catch (Exception ex) { ex.printStackTrace(); failed = true; }
      }
      if (!failed)
        closeWith(false);
    });

    saveAllButton.setOnAction((e) -> {
      GlobalActions.flushAnalyses();
      closeWith(false);
    });
    discardAllButton.setOnAction((e) -> {
      // Discarding closes only after confirmation and saves nothing.
      showConfirm("TITLE_DISCARD_ALL", "MSG_DISCARD_ALL_CONFIRM", r -> {
        closeWith(false);
      });
    });
    AppSettings.getIdAliasJ();
    AppSettings.getCypherAliasF();
  }
}
