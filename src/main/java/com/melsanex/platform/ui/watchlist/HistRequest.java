package com.melsanex.platform.ui.watchlist;

import com.melsanex.platform.databean.CustomColumn;

import app.ui.StudySettingsEntry;

import wizard.WizardHost;
import wizard.WizardPage;

import javafx.scene.layout.Pane;

/**
 * Last page of the new-column wizard: the format rules of the column. The display page gives it
 * the cell type and the settings page the study before moving on.
 */
public class HistRequest extends WizardPage
{
  public HistRequest(WizardHost host)
  {
    super(CustomColumnWizard.Panel.FORMAT_RULES, CustomColumnWizard.Panel.DISPLAY, null);
    rulesPanel = new FormatRulesPanel(null);
  }

  @Override
  protected Pane createContent()
  {
    return createPage(message("MSG_NEW_CUSTOM_COLUMN_FORMAT_RULES", 500), rulesPanel);
  }

  public FormatRulesPanel getRulesPanel() { return rulesPanel; }

  public void setStudy(StudySettingsEntry study) { rulesPanel.setStudy(study); }

  public void saveTo(CustomColumn col) { rulesPanel.saveRules(col); }

  private final FormatRulesPanel rulesPanel;
}
