package com.melsanex.platform.ui.watchlist;

import com.melsanex.platform.databean.CustomColumn;

import wizard.WizardHost;

/**
 * Creates a custom column in three pages: its study value and settings, how its cells display,
 * then its format rules.
 */
public class CustomColumnWizard extends WizardHost
{
  /** The pages of the wizard, in order. */
  public enum Panel { SETTINGS, DISPLAY, FORMAT_RULES }

  private final CustomColumnSettingsPage settingsPage;
  private final CustomColumnWizardPage displayPage;
  private final HistRequest rulesPage;

  public CustomColumnWizard()
  {
    settingsPage = new CustomColumnSettingsPage(this);
    displayPage = new CustomColumnWizardPage(this);
    rulesPage = new HistRequest(this);
    addPanel(settingsPage);
    addPanel(displayPage);
    addPanel(rulesPage);
  }

  /** Writes the pages into a new column and stores it. */
  @Override
  public void finish()
  {
    super.finish();
    if (isCancelled()) return;
    CustomColumn col = new CustomColumn();
    settingsPage.applyTo(col);
    displayPage.saveTo(col);
    rulesPage.saveTo(col);
    col.updateOrCreate();
  }
}
