package com.melsanex.platform.sdk.common.desc;

import app.ui.settings.InstrumentSettingsRow;

import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.SettingsBase;

import javafx.scene.Node;

/** An instrument other than that of the chart (for example for a comparison or spread study). */
public class InstrumentDescriptor extends SettingDescriptor
{
  private final boolean chartInstrument;

  public InstrumentDescriptor(String id, String label, Instrument defaultValue)
  {
    this(id, label, defaultValue, false);
  }

  /** @param chartInstrument true if the instrument of the chart may be chosen */
  public InstrumentDescriptor(String id, String label, Instrument defaultValue, boolean chartInstrument)
  {
    super(id, label, defaultValue);
    this.chartInstrument = chartInstrument;
  }

  /** @return true if the instrument of the chart may be chosen instead of another one */
  public boolean supportsChartInstrument() { return chartInstrument; }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    return new InstrumentSettingsRow(this, settings, readOnly);
  }
}
