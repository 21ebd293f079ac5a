package com.melsanex.platform.sdk.common.desc;

import com.melsanex.platform.sdk.common.SettingsBase;

import javafx.scene.Node;

/** Empty space of a given width in a row of the settings; it holds no value. */
public class SpacerDescriptor extends SettingDescriptor
{
  private final int width;

  public SpacerDescriptor(int width)
  {
    super(null, null, null);
    this.width = width;
    setShowLabel(false);
  }

  public int getWidth() { return width; }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    return Controls.spacer(width);
  }
}
