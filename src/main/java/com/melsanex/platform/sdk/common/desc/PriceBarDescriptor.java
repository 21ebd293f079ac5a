package com.melsanex.platform.sdk.common.desc;

import com.melsanex.platform.sdk.common.Enums.BarInput;
import com.melsanex.platform.sdk.common.Enums.ColorPolicy;
import com.melsanex.platform.sdk.common.Enums.PriceBarType;
import com.melsanex.platform.sdk.common.PriceBarInfo;
import com.melsanex.platform.sdk.common.SettingsBase;

import java.awt.Color;
import java.util.Arrays;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.HBox;

/** Price bars drawn by a study (for example of the values of the study), stored as a PriceBarInfo. */
public class PriceBarDescriptor extends SettingDescriptor
{
  private ColorPolicy[] colorPolicies = { ColorPolicy.SOLID };

  public PriceBarDescriptor(String id, String label, PriceBarType type, BarInput input, Integer fixedWidth, Color lineColor, Color lineColor2,
                            ColorPolicy colorPolicy, Double gradientCenter, float lineWidth, float[] lineDash, boolean enabled, boolean supportsDisable)
  {
    super(id, label, new PriceBarInfo(type, input, fixedWidth, lineColor, lineColor2, colorPolicy, gradientCenter, lineWidth, lineDash,
        enabled, false, false, null, null, null, null));
    setSupportsDisable(supportsDisable);
  }

  /** @return the color policies that can be chosen */
  public ColorPolicy[] getColorPolicies() { return colorPolicies; }
  public void setColorPolicies(ColorPolicy[] policies) { this.colorPolicies = policies == null ? new ColorPolicy[0] : policies.clone(); }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    PriceBarInfo pbi = settings.getPriceBar(getId());
    if (pbi == null) pbi = ((PriceBarInfo)getDefaultValue()).clone();
    final PriceBarInfo start = pbi;
    ComboBox<PriceBarType> type = new ComboBox<>();
    type.getItems().setAll(Arrays.asList(PriceBarType.values()));
    type.setValue(start.getType());
    CheckBox enabled = new CheckBox();
    enabled.setSelected(start.isEnabled());
    Runnable update = () -> {
      PriceBarInfo p = start.clone();
      p.setType(type.getValue());
      p.setEnabled(enabled.isSelected());
      settings.set(getId(), p);
    };
    type.valueProperty().addListener((o, a, b) -> update.run());
    enabled.selectedProperty().addListener((o, a, b) -> update.run());
    HBox box = new HBox(4);
    if (isSupportsDisable()) box.getChildren().add(enabled);
    box.getChildren().add(type);
    box.setDisable(readOnly);
    return box;
  }
}
