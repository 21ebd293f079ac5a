/*
 * Builds a settings row for one bar, holding a colour button, an edit button and, when the
 * descriptor allows disabling, a display check box. Initial values come from the stored BarInfo
 * for the descriptor's id, or else from the descriptor. When no colour is given, the bar theme's
 * study-bar colour is used. A change to the colour or the check box writes a new BarInfo through
 * save, via the listeners the base class attaches to these controls. The edit button opens a
 * BarPropertiesDialog on this row.
 */
package app.ui.settings;

import com.melsanex.common.Enums$Icon;
import com.melsanex.platform.common.themes.BarTheme;
import com.melsanex.platform.sdk.common.BarInfo;
import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.sdk.common.desc.BarDescriptor;

import java.awt.Color;

import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;

import app.ui.ColorMenuButton2;

/**
 * Settings Row Panel
 */

public class BarSettingsRow extends BaseSettingsRow
{
  public BarSettingsRow(BarDescriptor descriptor, SettingsBase settings, boolean disabled)
  {
    this.settings = settings;
    this.descriptor = descriptor;
    BarInfo barInfo = null;
    Color color;
    boolean display;
    // A null BarInfo means nothing is stored for this id yet, so colour, display and fixed width
    // all come from the descriptor's defaults.
    if ((barInfo = settings.getBars(descriptor.getId())) != null)
    {
      color = barInfo.getColor();
      display = barInfo.isEnabled();
      fixedWidth = barInfo.getFixedWidth();
    }
    else
    {
      color = descriptor.getColor();
      display = descriptor.isEnabled();
      fixedWidth = descriptor.getFixedWidth();
    }
    // This flag is set only here, so setColor does not clear it and a row that started on the
    // theme colour keeps following later themes.
    useDefaultColor = color == null;
    if (color == null)
      color = BarTheme.getTheme().getStudyBar();

    colorPicker = createColorButton(color);
    displayCheckBox = createCheckBox("LBL_DISPLAY", display);
    editButton = createIconButton(Enums$Icon.PENCIL);
    getChildren().addAll(colorPicker, editButton);
    // The check box is always created and read by save and refreshState, but it is only shown when
    // disabling is supported. A hidden box therefore keeps its initial value: with display false,
    // save keeps writing false.
    if (descriptor.isSupportsDisable())
      getChildren().add(displayCheckBox);

    editButton.setOnAction(e -> {
      BarPropertiesDialog dlg = new BarPropertiesDialog(this);
      dlg.show();
    }
    );
    disabledProperty().addListener(o -> refreshState());
    if (disabled)
      setDisable(true);
  }

  public BarDescriptor getDescriptor()
  {
    return descriptor;
  }


  /**
   * The width is only stored here; it reaches the settings on the next save, which the next colour
   * or check box change triggers.
   */
  public void setFixedWidth(Integer width)
  {
    this.fixedWidth = width;
  }

  public Integer getFixedWidth()
  {
    return fixedWidth;
  }

  /**
   * Setting the picker fires the base class's colour listener, so this also saves the row when the
   * colour differs.
   */
  public void setColor(Color color)
  {
    colorPicker.setAwtColor(color);
  }


  public Color getColor()
  {
    return colorPicker.getAwtColor();
  }


  public boolean isDisplayed()
  {
    return displayCheckBox.isSelected();
  }


  public void setDisplayed(boolean display)
  {
    // The base listener saves and updates state only when the value actually changes; calling
    // refreshState here makes the controls follow even when it does not.
    displayCheckBox.setSelected(display);
    refreshState();
  }


  @Override
  public void setBarTheme(BarTheme theme)
  {
    super.setBarTheme(theme);
    // Setting the picker here also fires the base colour listener, so the theme colour is written
    // to the settings.
    if (useDefaultColor)
      colorPicker.setAwtColor(theme.getStudyBar());
  }


  @Override
  public void refreshState()
  {
    boolean disabled = isDisable();
    displayCheckBox.setDisable(disabled);
    // Edit and colour are usable only while the row is enabled and display is checked; the check
    // box depends only on the row.
    editButton.setDisable(disabled || !displayCheckBox.isSelected());
    colorPicker.setDisable(disabled || !displayCheckBox.isSelected());
  }


  @Override
  public void save()
  {
    // A new BarInfo built from the current controls and fixedWidth replaces whatever is stored
    // under the descriptor's id.
    BarInfo ind = new BarInfo(colorPicker.getAwtColor(), fixedWidth, displayCheckBox.isSelected());
    settings.set(descriptor.getId(), ind);
  }

  private ColorMenuButton2 colorPicker;
  private CheckBox displayCheckBox;
  private Button editButton;
  private SettingsBase settings;
  private Integer fixedWidth;
  private BarDescriptor descriptor;
  private boolean useDefaultColor;
}
