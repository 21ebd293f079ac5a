package com.melsanex.platform.sdk.common.desc;

import com.melsanex.platform.sdk.common.SettingsBase;

import java.util.function.Supplier;

import javafx.scene.Node;

/** A fraction from 0 to a maximum (1 is 100%) chosen with a slider, shown with an icon. */
public class PercentSliderDescriptor extends SettingDescriptor
{
  private final double max;
  private final Supplier<Node> icon;

  public PercentSliderDescriptor(String id, String label, double defaultValue, Supplier<Node> icon)
  {
    super(id, label, defaultValue);
    this.max = 1;
    this.icon = icon;
  }

  /** @param max the largest fraction that can be chosen */
  public PercentSliderDescriptor(String id, String label, double defaultValue, double max)
  {
    super(id, label, defaultValue);
    this.max = max;
    this.icon = null;
  }

  public double getMax() { return max; }
  public Supplier<Node> getIcon() { return icon; }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    double val = settings.getDouble(getId(), (Double)getDefaultValue());
    return Controls.slider(settings, getId(), 0, max, val, icon, readOnly, false);
  }
}
