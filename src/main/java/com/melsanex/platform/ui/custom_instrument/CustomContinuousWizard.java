package com.melsanex.platform.ui.custom_instrument;

import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.databean.MWInstrument;

import wizard.WizardHost;

/**
 * Creates a continuous futures instrument, or edits one: its symbol and base contract, then how
 * it rolls from one contract to the next.
 */
public class CustomContinuousWizard extends WizardHost {

  /** The pages of the wizard. */
  public enum Panel { INTRO, CONTINUOUS }

  /** The instrument edited; null while a new one is created. */
  final MWInstrument instrument;
  final ContinuousInstrumentPage continuousPage;
  final RollSettingsPage rollSettingsPage;

  public CustomContinuousWizard(MWInstrument instrument) {
    this.instrument = instrument;
    rollSettingsPage = new RollSettingsPage(this, instrument); // the continuous page hands its base symbol to the roll page
    continuousPage = new ContinuousInstrumentPage(this, instrument);
    addPanel(continuousPage);
    addPanel(rollSettingsPage);
  }

  public MWInstrument getEditedInstrument() { return instrument; }

  /** Applies the pages to the edited instrument, or to a new one that is then registered. */
  @Override
  public void finish() {
    super.finish();
    if (isCancelled()) return;
    MWInstrument target = instrument != null ? instrument
        : new MWInstrument(continuousPage.getSymbol(), Enums$InstrumentType.CUSTOM_CONTINUOUS, null, "USD");
    continuousPage.applyTo(target);
    rollSettingsPage.applyTo(target);
    if (instrument == null) MWInstrument.create(target);
    MWInstrument.save();
  }
}
