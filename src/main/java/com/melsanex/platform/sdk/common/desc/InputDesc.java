package com.melsanex.platform.sdk.common.desc;

import app.ui.settings.InputSettingsEditor;

import com.melsanex.platform.sdk.common.Enums.BarInput;
import com.melsanex.platform.sdk.common.InputInfo;
import com.melsanex.platform.sdk.common.SettingsBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javafx.scene.Node;

/** An input that can be switched off: stored as an InputInfo (the input and whether it is on). */
public class InputDesc extends SettingDescriptor
{
  private final List<Object> inputs = new ArrayList<>();
  private final boolean discreteValues;

  public InputDesc(String id, String label, Object defaultValue, boolean enabled, boolean supportsDisable)
  {
    super(id, label, new InputInfo(defaultValue, enabled));
    inputs.addAll(Arrays.asList(BarInput.getPriceInputs()));
    discreteValues = false;
    setSupportsDisable(supportsDisable);
  }

  public InputDesc(String id, String label, Object[] values, Object defaultValue, boolean enabled, boolean supportsDisable)
  {
    super(id, label, new InputInfo(defaultValue, enabled));
    inputs.addAll(Arrays.asList(values));
    discreteValues = true;
    setSupportsDisable(supportsDisable);
  }

  public Object[] getInputs() { return inputs.toArray(); }

  public void setInputs(Object[] values)
  {
    inputs.clear();
    inputs.addAll(Arrays.asList(values));
  }

  public List<Object> getValues() { return inputs; }
  public boolean isDiscreteValues() { return discreteValues; }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    return new InputSettingsEditor(this, settings, readOnly);
  }
}
