package com.melsanex.platform.sdk.common.desc;

import com.melsanex.platform.sdk.common.SettingsBase;

import javafx.scene.Node;

/** A line of text. */
public class StringDescriptor extends SettingDescriptor
{
  private final int columns;
  private final boolean required;

  public StringDescriptor(String id, String label, String defaultValue)
  {
    this(id, label, defaultValue, 0);
  }

  /** @param columns the width of the text field in characters */
  public StringDescriptor(String id, String label, String defaultValue, int columns)
  {
    super(id, label, defaultValue);
    this.columns = columns;
    this.required = false;
  }

  /**
   * @param required true if the text may not be empty
   * @param supportsDisable true if the setting can be switched off
   */
  public StringDescriptor(String id, String label, String defaultValue, int columns, boolean required, boolean supportsDisable)
  {
    super(id, label, defaultValue);
    this.columns = columns;
    this.required = required;
    setSupportsDisable(supportsDisable);
  }

  public int getColumns() { return columns; }
  public boolean isRequired() { return required; }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    return Controls.textField(settings, getId(), columns, readOnly);
  }
}
