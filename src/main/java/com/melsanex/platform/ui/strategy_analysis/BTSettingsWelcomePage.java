/*
 * First page of the backtest settings wizard: it shows intro text and a ContinuousState panel
 * built from the wizard's config. The user may move on to strategy settings only while that panel
 * reports no errors.
 */
package com.melsanex.platform.ui.strategy_analysis;

import javafx.scene.layout.Pane;
import wizard.WizardPage;

/** Intro page of the backtest settings wizard */
public class BTSettingsWelcomePage extends WizardPage
{
  public BTSettingsWelcomePage(BTSettingsWizard wiz) {
    super(BTSettingsWizard.Panel.INTRO, null, BTSettingsWizard.Panel.STRATEGY_SETTINGS);

    // Content
    setIntroText("MSG_BT_SETTINGS_WELCOME_CONTENT", 800);

    content = new ContinuousState(this, wiz.getConfig());
  }

  @Override
  protected Pane createContent() {
    return content;
  }

  @Override
  public boolean canProceed() {
    // Next stays blocked while the embedded panel reports any error.
    return !content.hasErrors();
  }

  @Override
  public boolean onNext() {
    switch(content.getBackTestType()) {
      default:
        return super.onNext();
    }
  }

  private ContinuousState content;
}
