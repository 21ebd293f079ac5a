package com.melsanex.platform.premium_study.order_flow;

import com.melsanex.platform.databean.ColorMap;
import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.sdk.common.desc.SettingDescriptor;

import javafx.scene.Node;

/**
 * A colour map setting (the colours a value scale runs through), stored as the map's JSON text and
 * edited with a ColorMapSettingPane.
 */
public class ColorMapDescriptor extends SettingDescriptor
{
  public ColorMapDescriptor(String id, String label, ColorMap defaultValue)
  {
    super(id, label, defaultValue);
  }

  /** Writes a colour map as its JSON text; the pane stores that text already */
  @Override
  public Object toJson(Object value)
  {
    if (value instanceof ColorMap) return ((ColorMap)value).toJSON();
    return super.toJson(value);
  }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    // A read only row starts disabled.
    return new ColorMapSettingPane(this, settings, readOnly);
  }
}
