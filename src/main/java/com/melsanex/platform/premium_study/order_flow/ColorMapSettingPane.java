/*
 * A settings row that edits a ColorMap stored as a JSON string under the descriptor's id. A stored
 * value overrides the descriptor default. save writes the map back with the checkbox's enabled
 * flag, or null when no map is picked. refresh greys out the controls.
 */
package com.melsanex.platform.premium_study.order_flow;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.ColorMap;
import com.melsanex.platform.sdk.common.SettingsBase;

import app.ui.ColorMenuButton;
import app.ui.settings.BaseSettingsRow;

import javafx.scene.control.CheckBox;

import org.json.JSONObject;

/** A settings row for a color map */
@SuppressWarnings("restriction")
public class ColorMapSettingPane extends BaseSettingsRow
{
  private ColorMenuButton colorMapPicker;
  private CheckBox enabledCheckBox;
  private SettingsBase settings;
  private ColorMapDescriptor setting;


  public ColorMapSettingPane(ColorMapDescriptor setting, final SettingsBase settings, boolean colorSeparatelyFromLineDefault)
  {
    this.settings = settings;
    this.setting = setting;

    ColorMap defaultColorMap = (ColorMap)setting.getDefaultValue();
    String csv = settings.getString(setting.getId());
    if (!CommonUtil.isEmpty(csv))
    {
      try
      {
        // When parsing fails, the descriptor default is kept and the stack trace is printed.
        defaultColorMap = new ColorMap(new JSONObject(csv));
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    colorMapPicker = new ColorMenuButton(defaultColorMap);
    colorMapPicker.colorMapProperty().addListener((obs, o, n) -> fireChanged());

    // With no map, the checkbox starts checked.
    enabledCheckBox = createCheckBox("LBL_ENABLED", defaultColorMap == null ? true : defaultColorMap.isEnabled());
    getChildren().add(colorMapPicker);
    // The checkbox is shown only when the setting supports disabling. save and refresh still read
    // it, and when hidden it keeps the map's initial enabled state.
    if (setting.isSupportsDisable())
      getChildren().add(enabledCheckBox);

    disabledProperty().addListener((v) -> refresh());

    // When colorSeparatelyFromLineDefault is true, the row starts disabled.
    if (colorSeparatelyFromLineDefault)
      setDisable(true);
    refresh();
  }

  @Override
  public void save()
  {
    ColorMap map = this.colorMapPicker.getColorMap();
    if (map == null)
    {
      this.settings.setValue(this.setting.getId(), null);
    }
    else
    {
      map.setEnabled(this.enabledCheckBox.isSelected());
      this.settings.setValue(this.setting.getId(), map.toJSON());
    }
  }
  
  @Override
  public void refresh()
  {
    enabledCheckBox.setDisable(isDisable());
    // The picker is greyed out when the row is disabled or the checkbox is unchecked.
    colorMapPicker.setDisable(isDisable() || !enabledCheckBox.isSelected());
  }
}
