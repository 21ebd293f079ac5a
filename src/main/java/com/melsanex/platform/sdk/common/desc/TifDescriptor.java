package com.melsanex.platform.sdk.common.desc;

import com.melsanex.platform.sdk.common.Enums.TIF;
import com.melsanex.platform.sdk.common.SettingsBase;

import java.util.Arrays;

import javafx.scene.Node;

/** The time in force of an order. */
public class TifDescriptor extends SettingDescriptor
{
  public TifDescriptor(String id, String label, TIF defaultValue)
  {
    super(id, label, defaultValue);
  }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    return Controls.comboBox(settings, getId(), Arrays.asList(TIF.values()), settings.get(getId(), getDefaultValue()), readOnly);
  }
}
