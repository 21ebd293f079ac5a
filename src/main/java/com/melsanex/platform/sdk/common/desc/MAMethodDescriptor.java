package com.melsanex.platform.sdk.common.desc;

import com.melsanex.platform.sdk.common.Enums.MAMethod;
import com.melsanex.platform.sdk.common.SettingsBase;

import java.util.Arrays;

import javafx.scene.Node;

/** A moving average method. */
public class MAMethodDescriptor extends SettingDescriptor
{
  public MAMethodDescriptor(String id, String label, MAMethod defaultValue)
  {
    super(id, label, defaultValue);
  }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    return Controls.comboBox(settings, getId(), Arrays.asList(MAMethod.values()), settings.getMAMethod(getId(), (MAMethod)getDefaultValue()), readOnly);
  }
}
