package com.melsanex.platform.sdk.common.desc;

import app.ui.settings.IndicatorSettingsEditor;

import com.melsanex.platform.sdk.common.IndicatorInfo;
import com.melsanex.platform.sdk.common.SettingsBase;

import java.awt.Color;

import javafx.scene.Node;

/** The label of a study value on the value axis, stored as an IndicatorInfo. */
public class IndicatorDescriptor extends SettingDescriptor
{
  /**
   * @param labelColor the background of the label, null for the color of the path
   * @param textColor the color of the text, null for a contrasting color
   * @param showLine whether a line is drawn across the chart at the value
   * @param enabled whether the label is shown by default
   * @param supportsDisable true if the label can be switched off
   */
  public IndicatorDescriptor(String id, String label, Color labelColor, Color textColor, boolean showLine, boolean enabled, boolean supportsDisable)
  {
    super(id, label, new IndicatorInfo(id, labelColor, textColor, showLine, enabled));
    setSupportsDisable(supportsDisable);
  }

  @Override
  public IndicatorInfo getDefaultValue() { return (IndicatorInfo)super.getDefaultValue(); }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    return new IndicatorSettingsEditor(this, settings, readOnly);
  }
}
