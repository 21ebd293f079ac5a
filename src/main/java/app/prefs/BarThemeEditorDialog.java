/*
 * Edits one CustomBarTheme in place: its name, light or dark mode, the colour of up, down,
 * neutral, inside and outside bars, each with an optional outline, and the price line and top and
 * bottom fills. The constructor copies the theme into controls, changing the mode swaps any picker
 * still at the old mode's default, and the OK handler copies the controls back into the same theme
 * object. A blank name marks a new theme, which is registered with BarTheme on OK.
 * updateEnabledState gates OK on a non-blank name and on isChanged.
 */
package app.prefs;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.platform.common.themes.BarTheme;
import com.melsanex.platform.common.themes.CustomBarTheme;

import app.ui.BaseDialog;
import app.ui.ColorMenuButton2;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.event.EventHandler;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.GridPane;

public class BarThemeEditorDialog extends BaseDialog
{
  private TextField nameField;
  private ComboBox themeCombo;
  /**
   * Each of the five bar kinds has a fill picker, an outline picker and a check box; the outline
   * picker is enabled, compared and saved only while its check box is selected.
   */
  private ColorMenuButton2 barUpPicker;
  private ColorMenuButton2 barUpOutlinePicker;
  private CheckBox barUpOutlineCheck;
  private ColorMenuButton2 barDownPicker;
  private ColorMenuButton2 barDownOutlinePicker;
  private CheckBox barDownOutlineCheck;
  private ColorMenuButton2 barNeutralPicker;
  private ColorMenuButton2 barNeutralOutlinePicker;
  private CheckBox barNeutralOutlineCheck;
  private ColorMenuButton2 barInsidePicker;
  private ColorMenuButton2 barInsideOutlinePicker;
  private CheckBox barInsideOutlineCheck;
  private ColorMenuButton2 barOutsidePicker;
  private ColorMenuButton2 barOutsideOutlinePicker;
  private CheckBox barOutsideOutlineCheck;
  private ColorMenuButton2 topFillPicker;
  private ColorMenuButton2 bottomFillPicker;
  private ColorMenuButton2 priceLinePicker;

  /**
   * The theme being edited; OK writes straight into this object, so any caller holding the same
   * reference sees the new values.
   */
  private CustomBarTheme theme;
  
  public BarThemeEditorDialog(CustomBarTheme theme)
  {
    super(false);
    this.theme = theme;
    // A theme counts as new when its name is blank; this flag picks the title, icon and
    // description, and decides registration on OK.
    boolean isNew = CommonUtil.isBlank(theme.getName());
    setTitle(getMessage(isNew ? "TITLE_NEW_BAR_THEME" : "TITLE_EDIT_BAR_THEME"));
    setIcon(isNew ? Enums$Icon.PLUS : Enums$Icon.PENCIL);
    setDescription(isNew ? "MSG_NEW_BAR_THEME" : "MSG_EDIT_BAR_THEME", 500);
    setButtons(createOkButton(), createCancelButton());

    nameField = new TextField();
    nameField.setText(this.theme.getName());
    nameField.setPromptText(getMessage("LBL_ENTER_NAME"));

    List<String> existingNames = new ArrayList<String>();
    for (BarTheme t : BarTheme.getThemes())
      existingNames.add(t.getName());
    // The theme's own name is dropped from the list so that an edit keeping its name is not
    // flagged as a duplicate of itself.
    existingNames.remove(theme.getName());
    registerField(nameField);
    addDuplicateCheck(nameField, existingNames, "LBL_BAR_THEME_EXISTS");
    
    // Combo values are the fixed keys LIGHT and DARK; the formatter only changes what is shown, so
    // isDarkSelected compares against the key.
    themeCombo = createComboBox(CommonUtil.toList("LIGHT", "DARK"), this.theme.isDark() ? "DARK" : "LIGHT");
    setFormatter(themeCombo, value -> {
      return "LIGHT".equals(value) ? getMessage("LBL_LIGHT_THEME") : getMessage("LBL_DARK_THEME");
    });
    
    barUpPicker = createColorButton(this.theme.getBarUp());
    barUpOutlinePicker = createColorButton(this.theme.getBarUpOutline());
    // An outline check box starts selected only when the theme reports that outline as not being
    // its default.
    barUpOutlineCheck = createCheckBox("LBL_ENABLED", !this.theme.isDefaultBarUpOutline());

    barDownPicker = createColorButton(this.theme.getBarDown());
    barDownOutlinePicker = createColorButton(this.theme.getBarDownOutline());
    barDownOutlineCheck = createCheckBox("LBL_ENABLED", !this.theme.isDefaultBarDownOutline());

    barNeutralPicker = createColorButton(this.theme.getBarNeutral());
    barNeutralOutlinePicker = createColorButton(this.theme.getBarNeutralOutline());
    barNeutralOutlineCheck = createCheckBox("LBL_ENABLED", !this.theme.isDefaultBarNeutralOutline());

    barInsidePicker = createColorButton(this.theme.getBarInside());
    barInsideOutlinePicker = createColorButton(this.theme.getBarInsideOutline());
    barInsideOutlineCheck = createCheckBox("LBL_ENABLED", !this.theme.isDefaultBarInsideOutline());

    barOutsidePicker = createColorButton(this.theme.getBarOutside());
    barOutsideOutlinePicker = createColorButton(this.theme.getBarOutsideOutline());
    barOutsideOutlineCheck = createCheckBox("LBL_ENABLED", !this.theme.isDefaultBarOutsideOutline());

    topFillPicker = createColorButton(this.theme.getTopFill());
    bottomFillPicker = createColorButton(this.theme.getBottomFill());
    priceLinePicker = createColorButton(this.theme.getPriceLine());

    
    // Swapping colours comes first so that updateEnabledState sees the new picker values when it
    // recomputes whether anything changed.
    themeCombo.valueProperty().addListener((ChangeListener<String>) (observable, oldValue, newValue) -> {
      applyThemeColors();
      updateEnabledState();
    });
    
    
    // Fill colours are always written back; outlines only for the kinds whose check box is
    // selected.
    okButton.setOnAction(e -> {
      theme.setName(CommonUtil.trim(nameField.getText()));
      theme.setDark(isDarkSelected());
      theme.setBarUp(barUpPicker.getAwtColor());
      theme.setBarDown(barDownPicker.getAwtColor());
      theme.setBarNeutral(barNeutralPicker.getAwtColor());
      theme.setBarInside(barInsidePicker.getAwtColor());
      theme.setBarOutside(barOutsidePicker.getAwtColor());
      theme.setPriceLine(priceLinePicker.getAwtColor());
      theme.setTopFill(topFillPicker.getAwtColor());
      theme.setBottomFill(bottomFillPicker.getAwtColor());

      // With the check box selected, the fill colour also goes to setBarUpColor together with the
      // outline; with it clear no outline setter runs, so the theme keeps whatever outline it had.
      if(barUpOutlineCheck.isSelected()) {
        theme.setBarUpColor(barUpPicker.getAwtColor());
        theme.setBarUpOutline(barUpOutlinePicker.getAwtColor());
      }
      if(barDownOutlineCheck.isSelected()) {
        theme.setBarDownColor(barDownPicker.getAwtColor());
        theme.setBarDownOutline(barDownOutlinePicker.getAwtColor());
      }
      if(barNeutralOutlineCheck.isSelected()) {
        theme.setBarNeutralColor(barNeutralPicker.getAwtColor());
        theme.setBarNeutralOutline(barNeutralOutlinePicker.getAwtColor());
      }
      if(barInsideOutlineCheck.isSelected()) {
        theme.setBarInsideColor(barInsidePicker.getAwtColor());
        theme.setBarInsideOutline(barInsideOutlinePicker.getAwtColor());
      }
      if(barOutsideOutlineCheck.isSelected()) {
        theme.setBarOutsideColor(barOutsidePicker.getAwtColor());
        theme.setBarOutsideOutline(barOutsideOutlinePicker.getAwtColor());
      }

      // Only new themes are registered; an edited theme is changed in place and not registered
      // again.
      if (isNew)
        BarTheme.register(theme);
      // Marking the dialog as not cancelled lets callers checking isCancelled after showAndWait
      // tell OK apart from closing.
      setCancelled(false);
      close();
    });

    GridPane panel = createGridPane();
    int row = 0;
    // Bar rows hold six nodes, a label plus five controls, so the name field starting in column 1
    // spans five columns to reach the same right edge.
    GridPane.setColumnSpan(nameField, 5);
    panel.addRow(row++, createFieldLabel("LBL_NAME"), nameField);
    panel.addRow(row++, createFieldLabel("LBL_THEME"), themeCombo);
    panel.addRow(row++, createFieldLabel("LBL_BAR_UP"), barUpPicker, createFieldLabel("LBL_OUTLINE"), barUpOutlinePicker, barUpOutlineCheck);
    panel.addRow(row++, createFieldLabel("LBL_BAR_DOWN"), barDownPicker, createFieldLabel("LBL_OUTLINE"), barDownOutlinePicker, barDownOutlineCheck);
    panel.addRow(row++, createFieldLabel("LBL_BAR_NEUTRAL"), barNeutralPicker, createFieldLabel("LBL_OUTLINE"), barNeutralOutlinePicker, barNeutralOutlineCheck);
    panel.addRow(row++, createFieldLabel("LBL_BAR_INSIDE"), barInsidePicker, createFieldLabel("LBL_OUTLINE"), barInsideOutlinePicker, barInsideOutlineCheck);
    panel.addRow(row++, createFieldLabel("LBL_BAR_OUTSIDE"), barOutsidePicker, createFieldLabel("LBL_OUTLINE"), barOutsideOutlinePicker, barOutsideOutlineCheck);
    panel.addRow(row++, createFieldLabel("LBL_PRICE_LINE"), priceLinePicker);
    panel.addRow(row++, createFieldLabel("LBL_TOP_FILL"), topFillPicker);
    panel.addRow(row++, createFieldLabel("LBL_BOTTOM_FILL"), bottomFillPicker);
    setContent(panel);

    // Enter fires OK before the state is recomputed, and fire has no effect while the button is
    // disabled, so a blank name or an unchanged theme cannot be submitted this way.
    nameField.setOnKeyReleased((EventHandler<KeyEvent>) e -> {
      if (e.getCode().equals(KeyCode.ENTER)) okButton.fire();
      updateEnabledState();
    });

    // Only a new theme's name can be typed; an existing theme's name is shown read-only, so
    // renaming is not possible here.
    if (CommonUtil.isBlank(this.theme.getName())) 
      nameField.requestFocus();
    else
      nameField.setEditable(false);

    // Sets the initial enablement of the outline pickers and OK; for a new theme the blank name
    // alone keeps OK disabled.
    updateEnabledState();
  }

  private boolean isDarkSelected()
  {
    // Comparing against the key makes a null combo value count as light.
    return CommonUtil.areEqual(themeCombo.getValue(), "DARK");
  }
  
  /**
   * Builds two default themes set to opposite modes: oldTheme holds the mode being left,
   * newTheme the mode now chosen. A picker is swapped only if it still matches the old default.
   */
  private void applyThemeColors()
  {
    // Example: moving from LIGHT to DARK makes oldTheme light and newTheme dark; a bar-up picker
    // still holding the light default bar-up colour gets the dark default, and its outline picker
    // gets the dark default outline, while a picker the user recoloured is left alone.
    CustomBarTheme oldTheme = new CustomBarTheme();
    oldTheme.setDark(!isDarkSelected());
    CustomBarTheme newTheme = new CustomBarTheme();
    newTheme.setDark(isDarkSelected());
    
    // The outline follows its fill: it is reset whenever the fill matched the old default, even if
    // the outline itself had been customised.
    if(CommonUtil.colorsEqual(barUpPicker.getAwtColor(), oldTheme.getBarUp())) {
      barUpPicker.setAwtColor(newTheme.getBarUp());
      barUpOutlinePicker.setAwtColor(newTheme.getBarUpOutline());
    }
    if(CommonUtil.colorsEqual(barDownPicker.getAwtColor(), oldTheme.getBarDown())) {
      barDownPicker.setAwtColor(newTheme.getBarDown());
      barDownOutlinePicker.setAwtColor(newTheme.getBarDownOutline());
    }
    if(CommonUtil.colorsEqual(barNeutralPicker.getAwtColor(), oldTheme.getBarNeutral())) {
      barNeutralPicker.setAwtColor(newTheme.getBarNeutral());
      barNeutralOutlinePicker.setAwtColor(newTheme.getBarNeutralOutline());
    }
    if(CommonUtil.colorsEqual(barInsidePicker.getAwtColor(), oldTheme.getBarInside())) {
      barInsidePicker.setAwtColor(newTheme.getBarInside());
      barInsideOutlinePicker.setAwtColor(newTheme.getBarInsideOutline());
    }
    if(CommonUtil.colorsEqual(barOutsidePicker.getAwtColor(), oldTheme.getBarOutside())) {
      barOutsidePicker.setAwtColor(newTheme.getBarOutside());
      barOutsideOutlinePicker.setAwtColor(newTheme.getBarOutsideOutline());
    }
    // Fills and the price line have no outline, so only the one picker is checked and swapped.
    if(CommonUtil.colorsEqual(topFillPicker.getAwtColor(), oldTheme.getTopFill())) {
      topFillPicker.setAwtColor(newTheme.getTopFill());
    }
    if(CommonUtil.colorsEqual(bottomFillPicker.getAwtColor(), oldTheme.getBottomFill())) {
      bottomFillPicker.setAwtColor(newTheme.getBottomFill());
    }
    if(CommonUtil.colorsEqual(priceLinePicker.getAwtColor(), oldTheme.getPriceLine())) {
      priceLinePicker.setAwtColor(newTheme.getPriceLine());
    }
  }
  
  @Override
  public void updateEnabledState()
  {
    barUpOutlinePicker.setDisable(!barUpOutlineCheck.isSelected());
    barDownOutlinePicker.setDisable(!barDownOutlineCheck.isSelected());
    barNeutralOutlinePicker.setDisable(!barNeutralOutlineCheck.isSelected());
    barInsideOutlinePicker.setDisable(!barInsideOutlineCheck.isSelected());
    barOutsideOutlinePicker.setDisable(!barOutsideOutlineCheck.isSelected());
    // OK needs a non-blank name and at least one difference from the stored theme.
    okButton.setDisable(CommonUtil.isBlank(nameField.getText()) || !isChanged());
  }

  private boolean isChanged()
  {
    // Names are compared trimmed, so added spaces alone are no change, and an outline counts only
    // while its check box is selected; clearing a check box without touching any colour therefore
    // leaves OK disabled. The first differing term ends the evaluation.
    return  !CommonUtil.areEqual(theme.getName(), CommonUtil.trim(nameField.getText())) ||
        isDarkSelected() != theme.isDark() ||
        !CommonUtil.colorsEqual(barUpPicker.getAwtColor(), theme.getBarUp()) ||
        (barUpOutlineCheck.isSelected() && !CommonUtil.colorsEqual(barUpOutlinePicker.getAwtColor(), theme.getBarUpOutline())) ||
        !CommonUtil.colorsEqual(barDownPicker.getAwtColor(), theme.getBarDown()) ||
        (barDownOutlineCheck.isSelected() && !CommonUtil.colorsEqual(barDownOutlinePicker.getAwtColor(), theme.getBarDownOutline())) ||
        !CommonUtil.colorsEqual(barNeutralPicker.getAwtColor(), theme.getBarNeutral()) ||
        (barNeutralOutlineCheck.isSelected() && !CommonUtil.colorsEqual(barNeutralOutlinePicker.getAwtColor(), theme.getBarNeutralOutline())) ||
        !CommonUtil.colorsEqual(barInsidePicker.getAwtColor(), theme.getBarInside()) ||
        (barInsideOutlineCheck.isSelected() && !CommonUtil.colorsEqual(barInsideOutlinePicker.getAwtColor(), theme.getBarInsideOutline())) ||
        !CommonUtil.colorsEqual(barOutsidePicker.getAwtColor(), theme.getBarOutside()) ||
        (barOutsideOutlineCheck.isSelected() && !CommonUtil.colorsEqual(barOutsideOutlinePicker.getAwtColor(), theme.getBarOutsideOutline())) ||
        !CommonUtil.colorsEqual(priceLinePicker.getAwtColor(), theme.getPriceLine()) ||
        !CommonUtil.colorsEqual(topFillPicker.getAwtColor(), theme.getTopFill()) ||
        !CommonUtil.colorsEqual(bottomFillPicker.getAwtColor(), theme.getBottomFill());
  }
}
