package chart;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.sdk.common.ColorInfo;

import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.layout.HBox;

/**
 * A row of controls that edit a color that can be switched off: whether it is shown, and the
 * color. getItem gives the color as edited.
 */
public class ColorEditRow extends HBox
{
  private final CheckBox enabledBox = new CheckBox();
  private final ColorPicker colorPicker = new ColorPicker();

  public ColorEditRow(ColorInfo color, boolean showEnabled)
  {
    super(4);
    setAlignment(Pos.CENTER_LEFT);
    if (showEnabled) {
      getChildren().add(enabledBox);
      enabledBox.selectedProperty().addListener((o, ov, nv) -> updateState());
    }
    getChildren().add(colorPicker);
    setItem(color == null ? new ColorInfo(null) : color);
  }

  /** Shows the color in the controls. */
  public void setItem(ColorInfo color)
  {
    enabledBox.setSelected(color.isEnabled());
    if (color.getColor() != null) colorPicker.setValue(UIUtil.toFxColor(color.getColor()));
    updateState();
  }

  /** The color as edited; without the check box the color is always shown. */
  public ColorInfo getItem()
  {
    return new ColorInfo(UIUtil.toAwtColor(colorPicker.getValue()), !getChildren().contains(enabledBox) || enabledBox.isSelected());
  }

  public CheckBox getEnabledBox()
  {
    return enabledBox;
  }

  /** The color can only be changed while it is shown. */
  private void updateState()
  {
    colorPicker.setDisable(getChildren().contains(enabledBox) && !enabledBox.isSelected());
  }
}
