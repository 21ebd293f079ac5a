package com.melsanex.platform.sdk.common.desc;

import app.ui.settings.BarSizeSettingPane;

import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.BarSizeInfo;
import com.melsanex.platform.sdk.common.SettingsBase;

import javafx.scene.Node;

/** A bar size that can be switched off, stored as a BarSizeInfo. */
public class BarSizeDesc extends SettingDescriptor
{
  public BarSizeDesc(String id, String label, BarSize defaultValue, boolean enabled, boolean supportsDisable)
  {
    super(id, label, new BarSizeInfo(defaultValue, enabled));
    setSupportsDisable(supportsDisable);
  }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    return new BarSizeSettingPane(this, settings, readOnly);
  }
}
