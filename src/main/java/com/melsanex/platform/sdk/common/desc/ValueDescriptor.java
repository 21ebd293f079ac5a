package com.melsanex.platform.sdk.common.desc;

import com.melsanex.platform.sdk.common.Enums.ValueType;
import com.melsanex.platform.sdk.common.SettingsBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes a value that a study exports: its key in the data series, its type and label. The
 * label settings are the settings whose values are added to the label, so instances of a study
 * with different settings can be told apart.
 */
public class ValueDescriptor
{
  private final Object key;
  private final ValueType type;
  private final String label;
  private final String[] labelSettings;
  private final List choices;

  public ValueDescriptor(Object key, String label, String[] labelSettings)
  {
    this(key, ValueType.DOUBLE, label, labelSettings);
  }

  public ValueDescriptor(Object key, ValueType type, String label, String[] labelSettings)
  {
    this.key = key;
    this.type = type == null ? ValueType.DOUBLE : type;
    this.label = label;
    this.labelSettings = labelSettings;
    this.choices = new ArrayList();
  }

  /** A value that takes one of the given choices */
  public ValueDescriptor(Object key, String label, List choices, String[] labelSettings)
  {
    this.key = key;
    this.type = ValueType.CHOICE;
    this.label = label;
    this.labelSettings = labelSettings;
    this.choices = choices == null ? new ArrayList() : new ArrayList(choices);
  }

  public Object getKey() { return key; }
  /** @return the key as text: the name of an enum key, otherwise its string form */
  public String getKeyAsString() { return key instanceof Enum ? ((Enum)key).name() : String.valueOf(key); }
  public ValueType getType() { return type; }
  public String getLabel() { return label; }
  public String[] getLabelSettings() { return labelSettings; }
  /** @return the values a CHOICE value can take */
  public List getChoices() { return choices; }

  /** @return the label followed by the values of the label settings, for example "MA (CLOSE, 20)" */
  public String getLabel(SettingsBase settings)
  {
    return Labels.withSettings(label, labelSettings, settings);
  }

  @Override
  public String toString() { return label; }
}
