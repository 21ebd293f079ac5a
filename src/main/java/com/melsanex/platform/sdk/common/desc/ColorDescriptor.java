package com.melsanex.platform.sdk.common.desc;

import app.ui.settings.ColorSettingPane;

import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.SettingsBase;

import java.awt.Color;

import javafx.scene.Node;

/** A color, stored as a ColorInfo; it can be switched off when supportsDisable is set. */
public class ColorDescriptor extends SettingDescriptor
{
  public ColorDescriptor(String id, String label, Color defaultValue)
  {
    this(id, label, defaultValue, true, false);
  }

  public ColorDescriptor(String id, String label, ColorInfo defaultValue, boolean supportsDisable)
  {
    super(id, label, defaultValue);
    setSupportsDisable(supportsDisable);
  }

  public ColorDescriptor(String id, String label, Color defaultValue, boolean supportsDisable)
  {
    this(id, label, defaultValue, true, supportsDisable);
  }

  /** @param enabled whether the color is on by default */
  public ColorDescriptor(String id, String label, Color defaultValue, boolean enabled, boolean supportsDisable)
  {
    super(id, label, new ColorInfo(defaultValue, enabled));
    setSupportsDisable(supportsDisable);
  }

  @Override
  public ColorInfo getDefaultValue() { return (ColorInfo)super.getDefaultValue(); }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    return new ColorSettingPane(this, settings, readOnly);
  }
}
