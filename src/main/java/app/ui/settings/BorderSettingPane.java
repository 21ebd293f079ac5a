/*
 * Edits a BorderInfo as a line width selector, a color button and an enabled checkbox. The
 * constructor only reads the given border; save() builds a new BorderInfo into valueProperty,
 * where callers read or observe it. A border without a color is shown in white or black, depending
 * on the theme.
 */
package app.ui.settings;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ColorConstants;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.BorderInfo;

import app.ui.ColorMenuButton2;
import app.ui.LineStyleSelector;

import java.awt.Color;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.CheckBox;

/** Provides color and line width editing for a BorderInfo value */
public class BorderSettingPane extends BaseSettingsRow {
  private ColorMenuButton2 colorPicker;
  private LineStyleSelector widthField;
  private CheckBox enabledCheck;  
  /**
   * Stays null when the border carries its own color, so save() then keeps whatever color the
   * picker holds.
   */
  private Color defaultColor;
  
  public BorderSettingPane(BorderInfo border) {
    valueProperty.set(border);    
    Color c = border==null?null:border.getColor();
    if (c == null) {
      // Remembered so that an unchanged theme color is saved as null
      c = UIUtil.darkTheme ? ColorConstants.WHITE : ColorConstants.BLACK;
      defaultColor = c;
    }
    colorPicker = createColorButton(c);
    // A null border starts at width 1 with the checkbox unchecked, so both editors start disabled.
    widthField = createLineStyleSelector(border == null ? 1f : border.getWidth());
    enabledCheck = createCheckBox("LBL_ENABLED", border==null?false:border.isEnabled());
    getChildren().setAll(widthField, colorPicker, enabledCheck);
    updateState();
  }

  public Color getColor() { return colorPicker.getAwtColor(); }
  public void setColor(Color c) { colorPicker.setAwtColor(c); }
  public float getBorderWidth() { return widthField.getLineWidth(); }
  public void setBorderWidth(float w) { widthField.setLineWidth(w); }
  public boolean isEnabled() { return enabledCheck.isSelected(); }
  public void setEnabled(boolean b) { enabledCheck.setSelected(b); }
  
  public void setValue(BorderInfo bi) { valueProperty.set(bi); }
  public BorderInfo getValue() { return (BorderInfo)valueProperty.get(); }
  /**
   * Field initializers run before the constructor body, so this property already exists when the
   * constructor stores the border in it.
   */
  private ObjectProperty valueProperty = new SimpleObjectProperty();
  public ObjectProperty valueProperty() { return valueProperty; } 
  
  @Override
  public void save() {
    Color c = colorPicker.getAwtColor();
    // Example: in a dark theme with no border color, defaultColor is white; if the picker still
    // shows white, the saved BorderInfo gets a null color.
    if (CommonUtil.isEqual(c, defaultColor)) c = null; 
    valueProperty.set(new BorderInfo(widthField.getLineWidth(), c, enabledCheck.isSelected()));
  }
  
  @Override
  public void updateState() {
    // Width and color are editable only when the box is checked and the pane is enabled, while the
    // checkbox itself depends only on the pane.
    boolean enabled = enabledCheck.isSelected() && !isDisable();
    widthField.setDisable(!enabled);
    colorPicker.setDisable(!enabled);
    enabledCheck.setDisable(isDisable());
  }
}
