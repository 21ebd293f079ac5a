package com.melsanex.platform.sdk.common.desc;

import app.ui.settings.ShadeSettingsControl;

import com.melsanex.platform.sdk.common.Enums.ShadeType;
import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.sdk.common.ShadeInfo;

import java.awt.Color;

import javafx.scene.Node;

/** The shading between two paths (or several pairs of paths), stored as a ShadeInfo. */
public class ShadeDescriptor extends SettingDescriptor
{
  public ShadeDescriptor(String id, String label, String lineKey1, String lineKey2, ShadeType shadeType, Color color, boolean enabled, boolean supportsDisable)
  {
    super(id, label, new ShadeInfo(lineKey1, lineKey2, shadeType, color, enabled));
    setSupportsDisable(supportsDisable);
  }

  public ShadeDescriptor(String id, String label, String[][] linePairs, Color color, boolean enabled, boolean supportsDisable)
  {
    super(id, label, new ShadeInfo(linePairs, color, enabled));
    setSupportsDisable(supportsDisable);
  }

  private ShadeInfo info() { return (ShadeInfo)getDefaultValue(); }

  public String getLineKey1() { return info().getLineKey1(); }
  public String getLineKey2() { return info().getLineKey2(); }
  public String[][] getLinePairs() { return info().getLinePairs(); }
  public ShadeType getShadeType() { return info().getShadeType(); }
  public Color getColor() { return info().getColor(); }
  @Override
  public boolean isEnabled() { return info().isEnabled(); }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    return new ShadeSettingsControl(this, settings, isSupportsDisable() && !readOnly);
  }
}
