package com.melsanex.platform.sdk.common.desc;

import com.melsanex.platform.sdk.common.SettingsBase;

import javafx.scene.Node;

/** A setting that is on or off, edited with a check box. */
public class BooleanDescriptor extends SettingDescriptor
{
  public BooleanDescriptor(String id, String label, Boolean defaultValue)
  {
    super(id, label, defaultValue);
  }

  /** @param showLabel false when the check box shows the label itself (no label column) */
  public BooleanDescriptor(String id, String label, Boolean defaultValue, boolean showLabel)
  {
    super(id, label, defaultValue);
    setShowLabel(showLabel);
  }

  public BooleanDescriptor(String id, String label, Boolean defaultValue, boolean showLabel, int gridWidth)
  {
    this(id, label, defaultValue, showLabel);
    setGridWidth(gridWidth);
  }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    return Controls.checkBox(settings, getId(), isShowLabel() ? null : getLabel(), readOnly);
  }
}
