package com.melsanex.platform.sdk.common.desc;

import com.melsanex.platform.sdk.common.SettingsBase;

import javafx.scene.Node;

/** A whole number between a minimum and a maximum. */
public class IntegerDescriptor extends SettingDescriptor
{
  private final int min, max, step;

  public IntegerDescriptor(String id, String label, int defaultValue, int min, int max, int step)
  {
    super(id, label, defaultValue);
    this.min = min;
    this.max = max;
    this.step = step;
  }

  public int getMin() { return min; }
  public int getMax() { return max; }
  public int getStep() { return step; }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    return Controls.intSpinner(settings, getId(), min, max, step, readOnly);
  }
}
