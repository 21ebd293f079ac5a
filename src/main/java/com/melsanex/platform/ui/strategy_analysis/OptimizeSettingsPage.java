/*
 * Wizard page for the optimizer settings: it builds an OptimizeSettingsPanel over the wizard's
 * analysis and shows it as its content. On commit, the panel writes its values into the analysis
 * settings; isValid follows the panel's error state, and the title includes the strategy name.
 */
package com.melsanex.platform.ui.strategy_analysis;

import javafx.scene.layout.Pane;

import wizard.WizardPage;

public class OptimizeSettingsPage extends WizardPage
{
  private OptimizeSettingsPanel optimizerPanel;

  public OptimizeSettingsPage(BTSettingsWizard wizard)
  {
    super(BTSettingsWizard.Panel.OPTIMIZER_SETTINGS, BTSettingsWizard.Panel.EXEC_SETTINGS, null);

    setMessage("MSG_OPTIMIZE_SETTINGS", 800);

    optimizerPanel = new OptimizeSettingsPanel(this, wizard.getAnalysis());
    setCanFinish(true);
  }

  @Override
  public void updateTitle()
  {
    wizard.setTitle(formatMessage("TITLE_BACKTEST_OPTIMIZE_SETTINGS", (
        (BTSettingsWizard)wizard).getAnalysis().getModel().getStrategy().getName()));
  }

  @Override
  public void commit()
  {
    optimizerPanel.applyChanges();
  }

  @Override
  protected Pane getContent()
  {
    return optimizerPanel;
  }

  @Override
  public boolean isValid()
  {
    return !optimizerPanel.hasErrors();
  }
}
