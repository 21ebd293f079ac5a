package com.melsanex.platform.sdk.common.desc;

import com.melsanex.platform.sdk.common.SettingsBase;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;

/** A choice out of a list of options (usually NVPs: a label and the value stored). */
public class DiscreteDescriptor extends SettingDescriptor
{
  private final List options;

  public DiscreteDescriptor(String id, String label, Object defaultValue, List options)
  {
    super(id, label, defaultValue);
    this.options = options == null ? new ArrayList() : new ArrayList(options);
  }

  public List getOptions() { return options; }
  /** @return the options (same as getOptions()) */
  public List getValues() { return options; }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    return Controls.comboBox(settings, getId(), options, settings.get(getId(), getDefaultValue()), readOnly);
  }
}
