package com.melsanex.platform.ui.custom_instrument;

import com.melsanex.platform.common.Enums$CustomInstrumentType;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.databean.MWInstrument;

import wizard.WizardHost;

/**
 * Creates a custom instrument, or edits one: a spread or ratio of two instruments, or an index
 * of several. The first page names it and chooses its type, which decides the page after it.
 */
public class CustomInstrumentWizard extends WizardHost {

  /** The pages of the wizard. */
  public enum Panel { INTRO, CHOOSE_SPREAD_INSTRUMENTS, CHOOSE_RATIO_INSTRUMENTS, CHOOSE_INDEX_INSTRUMENTS }

  private final MWInstrument instrument;
  private final CustomInstrumentDetailsPanel detailsPanel;
  private final DependentInstrumentsPanel spreadPanel;
  private final DependentInstrumentsPanel ratioPanel;
  private final IndexInstrumentsPage indexPage;

  public CustomInstrumentWizard(MWInstrument instrument) {
    this.instrument = instrument;
    detailsPanel = new CustomInstrumentDetailsPanel(this, instrument);
    spreadPanel = new DependentInstrumentsPanel(this, Panel.CHOOSE_SPREAD_INSTRUMENTS, instrument, "MSG_CHOOSE_SPREAD_INSTRUMENTS");
    ratioPanel = new DependentInstrumentsPanel(this, Panel.CHOOSE_RATIO_INSTRUMENTS, instrument, "MSG_CHOOSE_RATIO_INSTRUMENTS");
    indexPage = new IndexInstrumentsPage(this, instrument);
    addPanel(detailsPanel);
    addPanel(spreadPanel);
    addPanel(ratioPanel);
    addPanel(indexPage);
  }

  /** The instrument edited; null while a new one is created. */
  public MWInstrument getInstrument() { return instrument; }

  /** Applies the pages to the edited instrument, or to a new one that is then registered. */
  @Override
  public void finish() {
    super.finish();
    if (isCancelled()) return;
    MWInstrument target = instrument != null ? instrument
        : new MWInstrument(detailsPanel.getSymbol(), Enums$InstrumentType.CUSTOM, null, "USD");
    target.setTitle(detailsPanel.getTitle());
    target.setDescription(detailsPanel.getDescription());
    target.setMinTick(detailsPanel.getMinTick());
    target.setCustomType(detailsPanel.getType());
    target.setTradingHoursID(detailsPanel.getTradingHours() == null ? null : detailsPanel.getTradingHours().getName());
    Enums$CustomInstrumentType type = detailsPanel.getType();
    if (type == Enums$CustomInstrumentType.INDEX) indexPage.applyTo(target);
    else if (type == Enums$CustomInstrumentType.RATIO) ratioPanel.applyToInstrument(target);
    else spreadPanel.applyToInstrument(target);
    if (instrument == null) MWInstrument.create(target);
    MWInstrument.save();
  }
}
