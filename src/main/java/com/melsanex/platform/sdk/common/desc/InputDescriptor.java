package com.melsanex.platform.sdk.common.desc;

import com.melsanex.platform.sdk.common.Enums.BarInput;
import com.melsanex.platform.sdk.common.SettingsBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javafx.scene.Node;

/**
 * The input of a study: a value of the bars (BarInput) or, for overlays, a value of the study
 * below. With a list of values given the choice is limited to them (discrete values).
 */
public class InputDescriptor extends SettingDescriptor
{
  private final List<Object> inputs = new ArrayList<>();
  private final boolean discreteValues;

  public InputDescriptor(String id, String label, Object defaultValue)
  {
    super(id, label, defaultValue);
    inputs.addAll(Arrays.asList(BarInput.getPriceInputs()));
    discreteValues = false;
  }

  public InputDescriptor(String id, String label, Object[] values, Object defaultValue)
  {
    super(id, label, defaultValue);
    inputs.addAll(Arrays.asList(values));
    discreteValues = true;
  }

  /** @return the inputs that can be chosen */
  public Object[] getInputs() { return inputs.toArray(); }

  public void setInputs(Object[] values)
  {
    inputs.clear();
    inputs.addAll(Arrays.asList(values));
  }

  /** @return the inputs that can be chosen, as a list (getInputs() gives them as an array) */
  public List<Object> getValues() { return inputs; }

  /** @return true if the choice is limited to the values given to the descriptor */
  public boolean isDiscreteValues() { return discreteValues; }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    return Controls.comboBox(settings, getId(), inputs, settings.getInput(getId(), getDefaultValue()), readOnly);
  }
}
