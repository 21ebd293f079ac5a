package app.gauge;

import app.settings.dialog.TabDialog;

import com.melsanex.platform.databean.MWInstrument;

/**
 * The dialog that edits one gauge on its general page. OK saves the page only while it is valid
 * (an instrument, and for a study gauge a name, study and bar size) and registers the gauge; the
 * title names the gauge's instrument once one is picked.
 */
public class GaugeDialog extends TabDialog {
  final ColumnLookup gauge;
  private final GaugeGeneralPage generalPage;
  private MWInstrument instrument;

  public GaugeDialog(ColumnLookup gauge) {
    this.gauge = gauge;
    generalPage = new GaugeGeneralPage(this);
    setTitle(localize("TITLE_GAUGE"));
    setButtons(createOkButton((e) -> {
      if (!generalPage.isValid()) return;
      applyAll();
      // Registered, the gauge is found by the panels that list it and kept in gauges.json
      ColumnLookup.register(gauge);
      closeDialog(false);
    }), createCancelButton());
    addPage(generalPage);
  }

  @Override
  public int getDefaultHeight() { return 450; }

  MWInstrument getInstrument() { return instrument; }

  void setInstrument(MWInstrument instrument) {
    this.instrument = instrument;
    setTitle(instrument == null ? localize("TITLE_GAUGE") : localize("TITLE_GAUGE") + " - " + instrument.getSymbol());
  }
}
