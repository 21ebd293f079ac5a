/*
 * Edits a ColorInfo, which is a color plus an enabled flag, using a color button and an Enabled
 * check box. A change to either control stores a new ColorInfo in the colorInfo property, which
 * callers observe through colorInfoProperty. refresh sets the controls' disabled states from the
 * check box and the editor's own disable flag.
 */
package app.ui;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.sdk.common.ColorInfo;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.HBox;

public class ColorInfoEditor extends HBox implements Refreshable
{
  private ObjectProperty colorInfo = new SimpleObjectProperty();

  private ColorMenuButton2 colorPicker;
  private CheckBox enabledCheckBox;

  public ColorInfoEditor( ColorInfo colorInfo )
  {
    super(UIUtil.defaultSpacing());
    // The argument must be non-null, because its color and flag are read right away.
    this.colorInfo.set( colorInfo );

    colorPicker = createColorButton(colorInfo.getColor());
    enabledCheckBox = createCheckBox("LBL_ENABLED", colorInfo.isEnabled());
    getChildren().setAll(colorPicker, enabledCheckBox);

    colorPicker.colorProperty().addListener((observable, oldValue, newValue)-> syncColorInfo());
    enabledCheckBox.selectedProperty().addListener((observable, oldValue, newValue)->syncColorInfo());
    disableProperty().addListener((observable, oldValue, newValue)->refresh());
    refresh();
  }

  private void syncColorInfo()
  {
    // Returns early when nothing changed, so listeners are not fired by an equal copy replacing
    // the value.
    if (CommonUtil.isEqual(getColorInfo().getColor(), colorPicker.getAwtColor()) && getColorInfo().isEnabled() == enabledCheckBox.isSelected() ) return;
    colorInfo.set( new ColorInfo( colorPicker.getAwtColor(), enabledCheckBox.isSelected()) );
  }

  public ColorInfo getColorInfo()
  {
    return (ColorInfo) colorInfo.get();
  }

  public ObjectProperty colorInfoProperty()
  {
    return colorInfo;
  }

  @Override
  public void refresh()
  {
    // The color button is disabled when the box is cleared or the editor is disabled; the box
    // follows only the editor.
    colorPicker.setDisable(!enabledCheckBox.isSelected()||isDisable());
    enabledCheckBox.setDisable(isDisable());
  }

  public boolean isEnabledChecked()
  {
    return enabledCheckBox.isSelected();
  }
}
