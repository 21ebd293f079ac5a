package com.melsanex.platform.sdk.common.desc;

import app.ui.settings.InstrumentSettingsEditor;

import com.melsanex.platform.sdk.common.InstrInfo;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.SettingsBase;

import javafx.scene.Node;

/** An instrument that can be switched off, stored as an InstrInfo. */
public class InstrDesc extends SettingDescriptor
{
  private final boolean chartInstrument;

  public InstrDesc(String id, String label, Instrument defaultValue, boolean enabled, boolean supportsDisable, boolean chartInstrument)
  {
    super(id, label, new InstrInfo(defaultValue, enabled));
    this.chartInstrument = chartInstrument;
    setSupportsDisable(supportsDisable);
  }

  public boolean supportsChartInstrument() { return chartInstrument; }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    return new InstrumentSettingsEditor(this, settings, readOnly);
  }
}
