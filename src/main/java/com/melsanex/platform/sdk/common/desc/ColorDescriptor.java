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

  /** Writes the color as hex text (#AARRGGBB), with "N," in front when it is switched off */
  @Override
  public Object toJson(Object value)
  {
    if (!(value instanceof ColorInfo)) return super.toJson(value);
    ColorInfo ci = (ColorInfo)value;
    String hex = ci.getColor() == null ? "" : String.format("#%08X", ci.getColor().getRGB());
    return ci.isEnabled() ? hex : "N," + hex;
  }

  /** Reads the text written by toJson(); empty text gives the default */
  @Override
  public Object fromJson(Object json)
  {
    if (json instanceof ColorInfo) return json;
    String s = json == null ? "" : json.toString().trim();
    boolean enabled = !s.startsWith("N,");
    if (!enabled) s = s.substring(2).trim();
    if (s.startsWith("#")) s = s.substring(1);
    if (s.isEmpty()) {
      ColorInfo def = getDefaultValue();
      return def == null ? null : new ColorInfo(def.getColor(), enabled);
    }
    try {
      long v = Long.parseLong(s, 16);
      Color c = s.length() > 6 ? new Color((int)v, true) : new Color((int)v);
      return new ColorInfo(c, enabled);
    }
    catch (NumberFormatException e) {
      return getDefaultValue();
    }
  }

  @Override
  public ColorInfo getDefaultValue() { return (ColorInfo)super.getDefaultValue(); }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    return new ColorSettingPane(this, settings, readOnly);
  }
}
