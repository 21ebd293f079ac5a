package com.melsanex.platform.sdk.common.desc;

import com.melsanex.platform.sdk.common.SettingsBase;

import javafx.scene.Node;

/** A number between a minimum and a maximum. */
public class DoubleDescriptor extends SettingDescriptor
{
  private final double min, max, step;

  public DoubleDescriptor(String id, String label, double defaultValue, double min, double max, double step)
  {
    super(id, label, defaultValue);
    this.min = min;
    this.max = max;
    this.step = step;
  }

  public double getMin() { return min; }
  public double getMax() { return max; }
  public double getStep() { return step; }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    return Controls.doubleSpinner(settings, getId(), min, max, step, readOnly);
  }
}
