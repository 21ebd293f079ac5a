/*
 * Builds the mouse-wheel preferences page: an action and an invert checkbox for the plain wheel,
 * for the wheel with Alt and for the wheel with Shift, plus one switch that turns the wheel off.
 * Each control passes its value to AppSettings through its setter lambda. The update listener
 * greys out all six wheel controls while the switch is on.
 */
package app.prefs;

import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$WheelAction;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.ui.ValueSetter;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;

public class MouseOptionsPage extends FormPage {
  public MouseOptionsPage(TabDialog tabs) {
    super(tabs, "TITLE_MOUSE_OPTIONS", "MSG_MOUSE_OPTIONS");
  }
  
  @Override
  protected void buildContent() {
    // The combo boxes and checkboxes are created first and placed into rows afterwards. These
    // locals are captured by the update listener below.
    ComboBox<Enums$WheelAction> wheelBox = addComboBox((Enum[])Enums$WheelAction.values(), AppSettings.getWheelAction(), (ValueSetter) v -> AppSettings.setWheelAction((Enums$WheelAction)v));
    CheckBox invertWheelBox = addCheckBox("LBL_INVERT", AppSettings.isInvertWheel(), v -> AppSettings.setInvertWheel(((Boolean)v).booleanValue()));
    ComboBox<Enums$WheelAction> altWheelBox = addComboBox((Enum[])Enums$WheelAction.values(), AppSettings.getAltWheelAction(), (ValueSetter) v -> AppSettings.setAltWheelAction((Enums$WheelAction)v));
    CheckBox invertAltWheelBox = addCheckBox("LBL_INVERT", AppSettings.isInvertAltWheel(), v -> AppSettings.setInvertAltWheel(((Boolean)v).booleanValue()));
    ComboBox<Enums$WheelAction> shiftWheelBox = addComboBox((Enum[])Enums$WheelAction.values(), AppSettings.getShiftWheelAction(), (ValueSetter) v -> AppSettings.setShiftWheelAction((Enums$WheelAction)v));
    CheckBox invertShiftWheelBox = addCheckBox("LBL_INVERT", AppSettings.isInvertShiftWheel(), v -> AppSettings.setInvertShiftWheel(((Boolean)v).booleanValue()));
    // The checkbox means disabled while the stored flag means enabled, so the value is negated on
    // read and again on write. Checking the box stores false.
    CheckBox mouseWheelDisabled = addCheckBox("LBL_DISABLE_MOUSE_WHEEL", !AppSettings.isMouseWheelEnabled(), v -> AppSettings.setMouseWheelEnabled(!((Boolean)v).booleanValue()));
    addRowNodes(createLabel("LBL_WHEEL_ACTION"), createHBox(new Node[] { (Node)wheelBox, (Node)invertWheelBox }));
    addRowNodes(createLabel("LBL_ALT_WHEEL_ACTION"), createHBox(new Node[] { (Node)altWheelBox, (Node)invertAltWheelBox }));
    addRowNodes(createLabel("LBL_SHIFT_WHEEL_ACTION"), createHBox(new Node[] { (Node)shiftWheelBox, (Node)invertShiftWheelBox }));
    addLabeledRow("", mouseWheelDisabled);
    setCenterMargin(20, 0, 0, 15);
    setUpdatedListener(() -> {
          // All six controls are disabled from the same checkbox state, so unchecking it
          // re-enables them all at once. Nothing else on this page disables them.
          wheelBox.setDisable(mouseWheelDisabled.isSelected());
          altWheelBox.setDisable(mouseWheelDisabled.isSelected());
          shiftWheelBox.setDisable(mouseWheelDisabled.isSelected());
          invertWheelBox.setDisable(mouseWheelDisabled.isSelected());
          invertAltWheelBox.setDisable(mouseWheelDisabled.isSelected());
          invertShiftWheelBox.setDisable(mouseWheelDisabled.isSelected());
        });
  }
}
