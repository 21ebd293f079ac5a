/*
 * Builds a settings row that chooses the instrument for one descriptor. When the descriptor
 * supports it, a check box lets the row use the chart's instrument instead. A stored null means
 * the chart instrument: the box then starts checked and save writes null. The row saves from its
 * constructor and on every picker or box change, and refreshState keeps the picker disabled while
 * the box is checked.
 */
package app.ui.settings;

import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.sdk.common.desc.InstrumentDescriptor;

import app.ui.InstrumentPicker;

import javafx.scene.control.CheckBox;

public class InstrumentSettingsRow extends BaseSettingsRow
{
  public InstrumentSettingsRow(InstrumentDescriptor descriptor, SettingsBase settings, boolean disabled)
  {
    this.settings = settings;
    this.descriptor = descriptor;

    // This field keeps the value stored at construction and is never changed afterwards;
    // setInstrument uses it to decide whether the chart may replace the picker's value.
    instrument = settings.getInstrument(descriptor.getId());
    instrumentPicker = new InstrumentPicker(toMWInstrument(instrument));
    chartInstrumentBox = createCheckBox("LBL_CHART_INSTRUMENT", instrument == null);
    instrumentPicker.instrumentProperty().addListener(e -> save());
    // The parameter n is reused as the picker's disabled state, forced to true while the chart box
    // is checked.
    disabledProperty().addListener((v, o, n) -> {
      chartInstrumentBox.setDisable(n);
      if (this.descriptor.supportsChartInstrument() && chartInstrumentBox.isSelected())
        n = true;
      instrumentPicker.setDisable(n);
    }
    );

    addNodes(instrumentPicker);
    if (this.descriptor.supportsChartInstrument())
      addNodes(chartInstrumentBox);
    // Saving here makes the settings hold this row's value, in LiveTicker form, even if the user
    // never touches the row.
    save();
    this.disableProperty().addListener(e -> refreshState());
    if (disabled)
      this.setDisable(true);
    refreshState();
  }

  private MWInstrument toMWInstrument(Instrument i)
  {
    if (i == null)
      return null;
    // Stored instruments are cast to Ticker to reach the MWInstrument the picker works with; any
    // other Instrument type throws ClassCastException here.
    return ((Ticker)i).getInstrument();
  }

  @Override
  public void refreshState()
  {
    chartInstrumentBox.setDisable(isDisable());
    instrumentPicker.setDisable(isDisable() || (descriptor.supportsChartInstrument() && chartInstrumentBox.isSelected()));
  }

  /**
   * With nothing stored, the chart's instrument is shown in the picker, which saves through the
   * picker listener; save still writes null while the chart box is checked.
   */
  public void setInstrument(Instrument instrument)
  {
    if (this.instrument == null) // Only update when no instrument was stored in the settings
      instrumentPicker.setInstrument(toMWInstrument(instrument));
  }

  /** As setInstrument(Instrument), for the chart's instrument */
  public void setInstrument(MWInstrument instrument)
  {
    if (this.instrument == null) instrumentPicker.setInstrument(instrument);
  }

  @Override
  public void save()
  {
    MWInstrument ins = instrumentPicker.getInstrument();
    // Checking the chart box stores null while the picker keeps its instrument, so unchecking the
    // box writes that instrument again.
    if (descriptor.supportsChartInstrument() && chartInstrumentBox.isSelected())
      ins = null;
    // LiveTicker.get turns the picker's MWInstrument into the Instrument type the settings hold.
    settings.setInstrument(descriptor.getId(), ins == null ? null : LiveTicker.get(ins));
  }

  private InstrumentDescriptor descriptor;
  private InstrumentPicker instrumentPicker;
  private CheckBox chartInstrumentBox;
  private SettingsBase settings;
  private Instrument instrument;
}
