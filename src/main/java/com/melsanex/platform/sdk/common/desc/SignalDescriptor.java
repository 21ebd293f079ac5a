package com.melsanex.platform.sdk.common.desc;

import com.melsanex.platform.sdk.common.SettingsBase;

/** Describes a signal that a study raises: its key and label. */
public class SignalDescriptor
{
  private final Object key;
  private final String label;
  private final String[] labelSettings;

  public SignalDescriptor(Object key, String label)
  {
    this(key, label, null);
  }

  public SignalDescriptor(Object key, String label, String[] labelSettings)
  {
    this.key = key;
    this.label = label;
    this.labelSettings = labelSettings;
  }

  public Object getKey() { return key; }
  public String getLabel() { return label; }

  /** @return the label followed by the values of the label settings */
  public String getLabel(SettingsBase settings)
  {
    return Labels.withSettings(label, labelSettings, settings);
  }

  @Override
  public String toString() { return label; }
}
