package com.melsanex.platform.sdk.common.desc;

import com.melsanex.platform.sdk.common.ExitPoint;
import com.melsanex.platform.sdk.common.SettingsBase;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.layout.HBox;

/** An exit of a strategy (lots closed a number of pips away), stored as an ExitPoint. */
public class ExitPointDescriptor extends SettingDescriptor
{
  public ExitPointDescriptor(String id, String label, int pips, int lots, boolean enabled)
  {
    super(id, label, new ExitPoint(pips, lots, enabled));
  }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    ExitPoint ep = settings.getExitPoint(getId());
    if (ep == null) ep = ((ExitPoint)getDefaultValue()).clone();
    CheckBox enabled = new CheckBox();
    enabled.setSelected(ep.isEnabled());
    Spinner<Integer> pips = new Spinner<>(new SpinnerValueFactory.IntegerSpinnerValueFactory(1, 99999, ep.getPips()));
    Spinner<Integer> lots = new Spinner<>(new SpinnerValueFactory.IntegerSpinnerValueFactory(1, 9999, ep.getLots()));
    Runnable update = () -> settings.set(getId(), new ExitPoint(pips.getValue(), lots.getValue(), enabled.isSelected()));
    enabled.selectedProperty().addListener((o, a, b) -> update.run());
    pips.valueProperty().addListener((o, a, b) -> update.run());
    lots.valueProperty().addListener((o, a, b) -> update.run());
    HBox box = new HBox(4, enabled, pips, lots);
    box.setDisable(readOnly);
    return box;
  }
}
