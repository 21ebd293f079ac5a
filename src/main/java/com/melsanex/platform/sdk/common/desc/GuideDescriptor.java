package com.melsanex.platform.sdk.common.desc;

import com.melsanex.platform.sdk.common.GuideInfo;
import com.melsanex.platform.sdk.common.SettingsBase;

import java.awt.Color;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.layout.HBox;

/** A horizontal guide line at a value (for example the 70 of an RSI), stored as a GuideInfo. */
public class GuideDescriptor extends SettingDescriptor
{
  private final double min, max, step;

  public GuideDescriptor(String id, String label, double value, double min, double max, double step, Color lineColor, float width, float[] dash, boolean enabled)
  {
    super(id, label, new GuideInfo(value, lineColor, null, null, width, dash, true, true, enabled));
    this.min = min;
    this.max = max;
    this.step = step;
  }

  public double getMin() { return min; }
  public double getMax() { return max; }
  public double getStep() { return step; }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    GuideInfo gi = settings.getGuide(getId());
    if (gi == null) gi = ((GuideInfo)getDefaultValue()).clone();
    final GuideInfo start = gi;
    CheckBox enabled = new CheckBox();
    enabled.setSelected(start.isEnabled());
    Spinner<Double> value = new Spinner<>(new SpinnerValueFactory.DoubleSpinnerValueFactory(min, max, start.getValue(), step));
    value.setEditable(true);
    ColorPicker color = new ColorPicker(Controls.toFx(start.getLineColor()));
    Runnable update = () -> {
      GuideInfo g = start.clone();
      g.setEnabled(enabled.isSelected());
      g.setValue(value.getValue());
      g.setLineColor(Controls.toAwt(color.getValue()));
      settings.set(getId(), g);
    };
    enabled.selectedProperty().addListener((o, a, b) -> update.run());
    value.valueProperty().addListener((o, a, b) -> update.run());
    color.valueProperty().addListener((o, a, b) -> update.run());
    HBox box = new HBox(4, enabled, value, color);
    box.setDisable(readOnly);
    return box;
  }
}
