/*
 * Works like the plain zone selector but publishes a TimeZoneSetting, which pairs a zone with an
 * enabled flag, through settingProperty. A null setting, a null zone or a disabled setting starts
 * the control in "use default" mode on the application default zone. User changes always publish a
 * new TimeZoneSetting object, never null, while setSetting only stores the value without touching
 * the controls.
 */
package app.ui;

import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;

import settings.TimeZoneSetting;

import java.util.List;
import java.util.TimeZone;

import javafx.beans.InvalidationListener;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.HBox;

public class TimeZoneSettingSelector extends HBox implements Refreshable {
  public TimeZoneSettingSelector(TimeZoneSetting setting) {
    this(setting, true);
  }

  public TimeZoneSettingSelector(TimeZoneSetting setting, boolean showDefaultButton) {
    setFocusTraversable(false);
    setSpacing(defaultSpacing());
    setAlignment(Pos.CENTER_LEFT);

    List ids = CommonUtil.toList(TimeZone.getAvailableIDs());
    CommonUtil.sortList(ids);
    ids.add(0, "---------");
    ids.add(0, "UTC");
    ids.add(0, "PST");
    ids.add(0, "MST");
    ids.add(0, "JST");
    ids.add(0, "IST");
    ids.add(0, "GMT");
    ids.add(0, "EST");
    ids.add(0, "CST");
    ids.add(0, "AST");
    // The combo falls back to the default zone id unless the setting is present, enabled and has a
    // zone.
    zoneCombo = createComboBox(ids, setting == null || setting.getZone() == null || !setting.isEnabled() ? AppSettings.getDefaultTimeZone().getID() : setting.getZone().getID());
    zoneCombo.setMaxWidth(scale(220));
    useDefaultBox = createCheckBox("LBL_USE_DEFAULT", setting == null || !setting.isEnabled());

    zoneCombo.valueProperty().addListener((InvalidationListener) observable -> onSettingChanged());
    useDefaultBox.selectedProperty().addListener((InvalidationListener) observable -> {
      onSettingChanged();
      refreshState();
    });
    if (showDefaultButton)
      getChildren().setAll(zoneCombo, useDefaultBox);
    else {
      useDefaultBox.setSelected(false);
      getChildren().setAll(zoneCombo);
    }
    // The caller's own setting object is kept until the user changes a control, replacing what the
    // listeners published during construction.
    settingProperty.set(setting);
    refreshState();
  }

  private void onSettingChanged() {
    if (useDefaultBox.isSelected() || CommonUtil.equal(zoneCombo.getValue(), "---------"))
      settingProperty.set(new TimeZoneSetting(null, false));
    else {
      TimeZone z = TimeZone.getTimeZone((String) zoneCombo.getValue());
      // the short US ids map to the application's own zone instances
      switch((String)zoneCombo.getValue()) {
        case "PST": z = CommonUtil.pstTimeZone; break;
        case "EST": z = CommonUtil.estTimeZone; break;
        case "CST": z = CommonUtil.cstTimeZone; break;
      }
      // This branch runs only when the checkbox is unticked, so the published setting here is
      // always enabled.
      settingProperty.set(new TimeZoneSetting(z, !useDefaultBox.isSelected()));
    }
  }

  public TimeZoneSetting getSetting() {
    return (TimeZoneSetting) settingProperty.get();
  }

  public void setSetting(TimeZoneSetting setting) {
    // Only the property changes; the combo and checkbox keep showing their previous state.
    settingProperty.set(setting);
  }

  public ObjectProperty getSettingProperty() {
    return settingProperty;
  }

  @Override
  public void refreshState() {
    zoneCombo.setDisable(isDisable() || useDefaultBox.isSelected());
    useDefaultBox.setDisable(isDisable());
  }

  private ObjectProperty settingProperty = new SimpleObjectProperty();
  private ComboBox zoneCombo;
  private CheckBox useDefaultBox;
}
