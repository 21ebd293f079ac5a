package com.melsanex.platform.sdk.common.desc;

import com.melsanex.platform.sdk.common.SettingsBase;

import javafx.scene.Node;

/** A date and time, stored in milliseconds. */
public class DateTimeDescriptor extends SettingDescriptor
{
  public DateTimeDescriptor(String id, String label, long defaultValue, boolean supportsDisable)
  {
    super(id, label, defaultValue);
    setSupportsDisable(supportsDisable);
  }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    return Controls.dateTime(settings, getId(), readOnly);
  }
}
