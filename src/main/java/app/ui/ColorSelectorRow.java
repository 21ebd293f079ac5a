/*
 * Keeps an AWT color that is null when the default is used. The swatch shows the custom color, or
 * the default when there is none, and the checkbox marks the default. Changes to either control go
 * through syncValue into colorValue, and refresh disables the controls to match.
 */
package app.ui;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;

import java.awt.Color;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.HBox;

/** A row containing a ColorMenuButton2 and a "use default" checkbox. */
public class ColorSelectorRow extends HBox implements Refreshable
{
  public ColorSelectorRow(Color customColor) { this(customColor, null); }

  public ColorSelectorRow(Color customColor, Color defaultColor)
  {
    super(UIUtil.defaultSpacing());
    colorValue.set(customColor);
    swatch = createColorButton(customColor == null ? defaultColor : customColor);
    defaultCheckBox = createCheckBox("LBL_USE_DEFAULT", customColor == null);
    getChildren().setAll(swatch, defaultCheckBox);

    swatch.colorProperty().addListener((obs, oldV, newV) -> { syncValue(); });
    defaultCheckBox.selectedProperty().addListener((obs, oldV, newV) -> { syncValue(); refresh(); });
    disableProperty().addListener((obs, oldV, newV) -> refresh());
    refresh();
  }

  private void syncValue()
  {
    // Skips the write when the value already matches the swatch and its null state matches the
    // checkbox, so observers get no redundant event.
    if (CommonUtil.isEqual(getColor(), swatch.getAwtColor()) && (getColor() == null) == defaultCheckBox.isSelected())
      return;
    colorValue.set(defaultCheckBox.isSelected() ? null : swatch.getAwtColor());
  }

  public void setColor(java.awt.Color fc)
  {
    // Null keeps the swatch's current color and only ticks the checkbox, which then clears the
    // value through its listener.
    if (fc != null)
      swatch.setColor(UIUtil.toFxColor(fc));
    defaultCheckBox.setSelected(fc == null);
  }

  public java.awt.Color getColor() { return (java.awt.Color)colorValue.get(); }

  public ObjectProperty colorProperty() { return colorValue; }

  @Override public void refresh()
  {
    // The swatch is disabled while the default is used or while the row is disabled.
    swatch.setDisable(defaultCheckBox.isSelected() || isDisable());
    defaultCheckBox.setDisable(isDisable());
  }

  private ObjectProperty colorValue = new SimpleObjectProperty();
  private ColorMenuButton2 swatch;
  private CheckBox defaultCheckBox;
}
