package com.melsanex.platform.sdk.common.desc;

import com.melsanex.platform.sdk.common.SettingsBase;

import java.util.function.Supplier;

import javafx.scene.Node;

/** A whole number chosen with a slider (usually in the quick settings), shown with an icon. */
public class SliderDescriptor extends SettingDescriptor
{
  private final int min, max;
  private final boolean showValue;
  private final Supplier<Node> icon;

  public SliderDescriptor(String id, String label, int defaultValue, int min, int max, boolean showValue, Supplier<Node> icon)
  {
    super(id, label, defaultValue);
    this.min = min;
    this.max = max;
    this.showValue = showValue;
    this.icon = icon;
  }

  public int getMin() { return min; }
  public int getMax() { return max; }
  public boolean isShowValue() { return showValue; }
  public Supplier<Node> getIcon() { return icon; }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    int val = settings.getInteger(getId(), (Integer)getDefaultValue());
    return Controls.slider(settings, getId(), min, max, val, icon, readOnly, true);
  }
}
