package com.melsanex.platform.sdk.common.desc;

import app.ui.settings.MarkerSettingsRow;

import com.melsanex.platform.sdk.common.Enums.MarkerType;
import com.melsanex.platform.sdk.common.Enums.Size;
import com.melsanex.platform.sdk.common.MarkerInfo;
import com.melsanex.platform.sdk.common.SettingsBase;

import java.awt.Color;

import javafx.scene.Node;

/** A marker that a study places on the chart, stored as a MarkerInfo. */
public class MarkerDescriptor extends SettingDescriptor
{
  private MarkerType[] types = MarkerType.values();
  private Size[] sizes = Size.values();
  private boolean supportsColor = true;
  private boolean supportsAdvanced = true;

  public MarkerDescriptor(String id, String label, MarkerType type, Size size, Color fillColor, Color outlineColor, boolean enabled, boolean supportsDisable)
  {
    super(id, label, new MarkerInfo(type, size, fillColor, outlineColor, enabled));
    setSupportsDisable(supportsDisable);
  }

  private MarkerInfo info() { return (MarkerInfo)getDefaultValue(); }

  public MarkerType getType() { return info().getType(); }
  public Size getSize() { return info().getSize(); }
  public Color getFillColor() { return info().getFillColor(); }
  public Color getOutlineColor() { return info().getOutlineColor(); }
  @Override
  public boolean isEnabled() { return info().isEnabled(); }

  /** @return the marker types that can be chosen */
  public MarkerType[] getTypes() { return types; }
  public void setTypes(MarkerType... types) { this.types = types; }
  /** @return the sizes that can be chosen */
  public Size[] getSizes() { return sizes; }
  public void setSizes(Size... sizes) { this.sizes = sizes; }
  public boolean isSupportsColor() { return supportsColor; }
  public void setSupportsColor(boolean supportsColor) { this.supportsColor = supportsColor; }
  /** @return true if the type, size and outline can be edited (not only the color) */
  public boolean isSupportsAdvanced() { return supportsAdvanced; }
  public void setSupportsAdvanced(boolean supportsAdvanced) { this.supportsAdvanced = supportsAdvanced; }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    return new MarkerSettingsRow(this, settings, readOnly);
  }
}
