/*
 * First wizard step for a new custom column. It wraps a ColumnSettingsPane with no existing
 * column, so the study chooser button is offered. The page is valid exactly when the pane is, and
 * applyPanels hands the chosen study value to the Display page and the study to the format-rules
 * page.
 */
package com.melsanex.platform.ui.watchlist;

import com.melsanex.platform.databean.CustomColumn;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;

import wizard.WizardHost;
import wizard.WizardPage;

import javafx.scene.layout.Pane;

public class CustomColumnSettingsPage
extends WizardPage {
  private ColumnSettingsPane settingsPanel;

  public CustomColumnSettingsPage(WizardHost wizard) {
    super(CustomColumnWizard.Panel.SETTINGS, null, CustomColumnWizard.Panel.DISPLAY);
    settingsPanel = new ColumnSettingsPane(null, wizard);
  }

  @Override
  protected Pane createContent() {
    return createContentPane(createMessage("MSG_NEW_CUSTOM_COLUMN_WELCOME", 500), settingsPanel);
  }

  public void applyTo(CustomColumn customColumn) {
    this.settingsPanel.applyTo(customColumn);
  }

  @Override
  public void refreshValidity() {
    // Does nothing until a controller is set.
    if(controller != null) controller.setValid(isValid());
  }

  @Override
  public boolean isValid() {
    return settingsPanel.isValid();
  }

  @Override
  public boolean applyPanels() {
    // The casts expect the wizard to have registered pages of these types under the DISPLAY and
    // FORMAT_RULES keys.
    CustomColumnWizardPage page = (CustomColumnWizardPage) getWizard().getPanel(CustomColumnWizard.Panel.DISPLAY);
    page.setStudyValue((ValueDescriptor)this.settingsPanel.getValueBox().getValue());
    HistRequest hd = (HistRequest) getWizard().getPanel(CustomColumnWizard.Panel.FORMAT_RULES);
    hd.setStudy(this.settingsPanel.getStudy());
    return true;
  }
}
