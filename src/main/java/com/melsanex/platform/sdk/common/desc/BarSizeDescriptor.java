package com.melsanex.platform.sdk.common.desc;

import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.SettingsBase;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;

/** A bar size (for example the time frame of a study). */
public class BarSizeDescriptor extends SettingDescriptor
{
  /** The bar sizes offered in the choice, from 1 minute to 1 month */
  private static final int[] MINUTES = { 1, 2, 3, 5, 10, 15, 30, 60, 120, 240, 1440, 10080, 43200 };

  public BarSizeDescriptor(String id, String label, BarSize defaultValue)
  {
    super(id, label, defaultValue);
  }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    List<BarSize> sizes = new ArrayList<>();
    for (int m : MINUTES) sizes.add(BarSize.getBarSize(m));
    BarSize current = settings.getBarSize(getId());
    if (current == null) current = (BarSize)getDefaultValue();
    if (current != null && !sizes.contains(current)) sizes.add(current);
    return Controls.comboBox(settings, getId(), sizes, current, readOnly);
  }
}
