package com.melsanex.platform.sdk.common.desc;

import com.melsanex.platform.sdk.common.SettingsBase;

import javafx.scene.Node;

/** The quantity of an order; the platform sets its step and limits from the instrument. */
public class QuantityDescriptor extends SettingDescriptor
{
  private double step = 1, minValue = 1, maxValue = 99999999;

  public QuantityDescriptor(String id, String label, double defaultValue)
  {
    super(id, label, defaultValue);
  }

  public double getStep() { return step; }
  public void setStep(double step) { this.step = step; }
  public double getMinValue() { return minValue; }
  public void setMinValue(double minValue) { this.minValue = minValue; }
  public double getMaxValue() { return maxValue; }
  public void setMaxValue(double maxValue) { this.maxValue = maxValue; }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    return Controls.doubleSpinner(settings, getId(), minValue, maxValue, step, readOnly);
  }
}
