package com.melsanex.platform.sdk.common.desc;

import com.melsanex.platform.sdk.common.BaseInfo;
import com.melsanex.platform.sdk.common.SettingsBase;

import javafx.scene.Node;

/**
 * Describes one setting: its key (id), label and default value, and how its value is edited and
 * written to JSON.
 */
public abstract class SettingDescriptor
{
  private final String id;
  private String label;
  private Object defaultValue;
  private boolean enabled = true;
  private boolean allowUserDefaults = true;
  private boolean showLabel = true;
  private int gridWidth = 1;
  private boolean supportsDisable;

  protected SettingDescriptor(String id, String label, Object defaultValue)
  {
    this.id = id;
    this.label = label;
    this.defaultValue = defaultValue;
  }

  public String getId() { return id; }
  public String getLabel() { return label; }
  public void setLabel(String label) { this.label = label; }
  public Object getDefaultValue() { return defaultValue; }
  public void setDefaultValue(Object defaultValue) { this.defaultValue = defaultValue; }
  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }
  /** @return true if the user may save the value of this setting as the default of the study */
  public boolean isAllowUserDefaults() { return allowUserDefaults; }
  public void setAllowUserDefaults(boolean allowUserDefaults) { this.allowUserDefaults = allowUserDefaults; }
  /** @return true if the label is shown in front of the control */
  public boolean isShowLabel() { return showLabel; }
  public void setShowLabel(boolean showLabel) { this.showLabel = showLabel; }
  /** @return the number of grid columns the control spans in a grid layout */
  public int getGridWidth() { return gridWidth; }
  public void setGridWidth(int gridWidth) { this.gridWidth = gridWidth; }

  /** @return true if the setting can be switched off (it shows a check box) */
  public boolean isSupportsDisable() { return supportsDisable; }
  public void setSupportsDisable(boolean supportsDisable) { this.supportsDisable = supportsDisable; }

  /** @return the control that edits the value of this setting in the given settings */
  public abstract Node createControl(SettingsBase settings, boolean readOnly);

  /** @return the small control shown in the tool bar of the study; the full control by default */
  public Node createTBInput(SettingsBase settings)
  {
    return createControl(settings, false);
  }

  /**
   * @return the JSON form of a value of this setting: enums by name, info objects relative to the
   * default, numbers, booleans and text as they are
   */
  public Object toJson(Object value)
  {
    if (value == null) return null;
    if (value instanceof Enum) return ((Enum)value).name();
    if (value instanceof BaseInfo) return ((BaseInfo)value).toJson(defaultValue instanceof BaseInfo ? (BaseInfo)defaultValue : null);
    if (value instanceof Number || value instanceof Boolean || value instanceof String) return value;
    return value.toString();
  }

  /** @return the value read from its JSON form, typed like the default value */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public Object fromJson(Object json)
  {
    if (json == null) return null;
    Object def = defaultValue;
    String s = json.toString();
    try {
      if (def instanceof Enum) return Enum.valueOf(((Enum)def).getDeclaringClass(), s);
      if (def instanceof Integer) return json instanceof Number ? ((Number)json).intValue() : Integer.valueOf(s.trim());
      if (def instanceof Long) return json instanceof Number ? ((Number)json).longValue() : Long.valueOf(s.trim());
      if (def instanceof Double) return json instanceof Number ? ((Number)json).doubleValue() : Double.valueOf(s.trim());
      if (def instanceof Float) return json instanceof Number ? ((Number)json).floatValue() : Float.valueOf(s.trim());
      if (def instanceof Boolean) return json instanceof Boolean ? json : Boolean.valueOf(s.trim());
    }
    catch (IllegalArgumentException e) {
      return def;
    }
    return json;
  }
}
