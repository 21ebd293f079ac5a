package com.melsanex.platform.sdk.common.desc;

import app.ui.settings.MAMethodSettingsEditor;

import com.melsanex.platform.sdk.common.Enums.MAMethod;
import com.melsanex.platform.sdk.common.MAMethodInfo;
import com.melsanex.platform.sdk.common.SettingsBase;

import javafx.scene.Node;

/** A moving average method that can be switched off, stored as a MAMethodInfo. */
public class MAMethodDesc extends SettingDescriptor
{
  public MAMethodDesc(String id, String label, MAMethod defaultValue, boolean enabled, boolean supportsDisable)
  {
    super(id, label, new MAMethodInfo(defaultValue, enabled));
    setSupportsDisable(supportsDisable);
  }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    return new MAMethodSettingsEditor(this, settings, readOnly);
  }
}
