package com.melsanex.platform.sdk.common.desc;

import com.melsanex.platform.sdk.common.SettingsBase;

import javafx.scene.Node;

/** A text shown in a row of the settings; it holds no value. */
public class LabelDescriptor extends SettingDescriptor
{
  public LabelDescriptor(String text)
  {
    super(null, text, null);
    setShowLabel(false);
  }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    return Controls.label(getLabel());
  }
}
