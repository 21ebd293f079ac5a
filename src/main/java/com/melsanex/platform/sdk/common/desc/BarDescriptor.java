package com.melsanex.platform.sdk.common.desc;

import app.ui.settings.BarSettingsRow;

import com.melsanex.platform.sdk.common.BarInfo;
import com.melsanex.platform.sdk.common.SettingsBase;

import java.awt.Color;

import javafx.scene.Node;

/** The bars (histogram) a study draws, stored as a BarInfo. */
public class BarDescriptor extends SettingDescriptor
{
  public BarDescriptor(String id, String label, Color color, Integer fixedWidth, boolean enabled, boolean supportsDisable)
  {
    super(id, label, new BarInfo(color, fixedWidth, enabled));
    setSupportsDisable(supportsDisable);
  }

  private BarInfo info() { return (BarInfo)getDefaultValue(); }

  public Color getColor() { return info().getColor(); }
  public Integer getFixedWidth() { return info().getFixedWidth(); }
  @Override
  public boolean isEnabled() { return info().isEnabled(); }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    return new BarSettingsRow(this, settings, readOnly);
  }
}
