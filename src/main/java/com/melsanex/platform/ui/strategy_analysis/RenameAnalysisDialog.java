/*
 * Dialog that renames a strategy analysis: the name field starts with the current name and is
 * checked against the names of all other analyses. OK renames the analysis to the trimmed text and
 * closes the dialog. Because the current name is left out of the list, keeping it unchanged is not
 * reported as a duplicate.
 */
package com.melsanex.platform.ui.strategy_analysis;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.platform.databean.StrategyAnalysis;

import app.ui.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import javafx.event.EventHandler;
import javafx.scene.control.TextField;
import javafx.scene.layout.Region;

public class RenameAnalysisDialog extends BaseDialog
{
  public RenameAnalysisDialog(String analysisName)
  {
    setTitle(localize("TITLE_RENAME_STRATEGY_ANALYSIS"));
    setIcon(Enums$Icon.OPTIMIZE);
    setDialogMessage("MSG_RENAME_STRATEGY_ANALYSIS", 400);
    TextField nameField = createTextField(analysisName, 300, true);
    nameField.setPromptText(localize("LBL_PROMPT_ANALYSIS_NAME"));
    // Names of the other analyses, which the new name must not match
    List<String> existingNames = new ArrayList();
    for (String name : (List<String>)StrategyAnalysis.getNames())
      if (!CommonUtil.equal(name, analysisName)) existingNames.add(name);
    setInitialFocus(nameField);
    addDuplicateCheck(nameField, existingNames, localize("E_STRATEGY_ANALYSIS_EXISTS"));
    registerValidation((Region)nameField);
    setContent(createForm(label("LBL_NAME"), nameField));
    setButtons(createOkButton((EventHandler)(evt ->
    {
      // The text is trimmed before renaming, so " Test " becomes "Test".
      StrategyAnalysis.rename(analysisName, CommonUtil.trim(nameField.getText()));
      closeDialog(false);
    })),
        createCancelButton());
  }
}
