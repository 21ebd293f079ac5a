/*
 * Edits one shade setting through a color picker and an enable checkbox, starting from the stored
 * ShadeInfo or else from the descriptor defaults. save builds a fresh ShadeInfo from the
 * descriptor's line keys or line pairs plus the current widget values, and refreshState keeps the
 * picker disabled while the row is disabled or the checkbox is cleared.
 */
package app.ui.settings;

import com.melsanex.platform.common.themes.BarTheme;
import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.sdk.common.ShadeInfo;
import com.melsanex.platform.sdk.common.desc.ShadeDescriptor;

import app.ui.ColorMenuButton2;

import javafx.scene.control.CheckBox;

public class ShadeSettingsControl extends BaseSettingsRow
{
  private ColorMenuButton2 colorPicker;
  private CheckBox enableCheckBox;

  private SettingsBase settings;
  private ShadeDescriptor descriptor;

  public ShadeSettingsControl(ShadeDescriptor shadeDescriptor, SettingsBase settings, boolean showDisableEnable)
  {
    this.settings = settings;
    this.descriptor = shadeDescriptor;
    ShadeInfo info = settings.getShade(shadeDescriptor.getId());
    // A stored shade overrides the descriptor's color and enabled defaults.
    colorPicker = createColorPicker(info == null ? shadeDescriptor.getColor() : info.getColor());
    enableCheckBox = createCheckBox("LBL_DISPLAY", info == null ? shadeDescriptor.isEnabled() : info.isEnabled());
    addNodes(colorPicker);
    // The checkbox is shown only when disabling is supported; otherwise save still writes its
    // initial value.
    if (shadeDescriptor.isSupportsDisable())
      addNodes(enableCheckBox);
    if (showDisableEnable)
      setDisable(true);
    refreshState();
  }

  @Override
  public void save()
  {
    // Line pairs take precedence; without them the shade is saved between two line keys with the
    // descriptor's shade type.
    if (descriptor.getLinePairs() != null)
      settings.set(descriptor.getId(), new ShadeInfo(descriptor.getLinePairs(), colorPicker.getAwtColor(), enableCheckBox.isSelected()));
    else
      settings.set(descriptor.getId(), new ShadeInfo(descriptor.getLineKey1(), descriptor.getLineKey2(), descriptor.getShadeType(), colorPicker.getAwtColor(), enableCheckBox.isSelected()));
  }

  @Override
  public void setBarTheme(BarTheme barTheme)
  {
    super.setBarTheme(barTheme);
    // The theme's study bar color only fills an empty picker, so a chosen color survives theme
    // changes.
    if (colorPicker.getColor() == null)
      colorPicker.setAwtColor(barTheme.getStudyBar());
  }

  @Override
  public void refreshState()
  {
    enableCheckBox.setDisable(isDisable());
    // The picker is usable only while the row is enabled and the shade is checked.
    colorPicker.setDisable(isDisable() || !enableCheckBox.isSelected());
  }
}
