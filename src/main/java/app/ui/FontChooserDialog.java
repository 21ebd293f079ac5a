/*
 * Dialog that edits an AWT font, and optionally a text and a fill color, with a live preview
 * label. Each control change goes through refreshPreview, which rebuilds the font field from the
 * family, size and style controls and repaints the preview. The OK button does the same rebuild
 * before closing, so getFont reflects the controls at the moment of confirming. getTextColor and
 * getFillColor return null when their row is hidden, and getFillColor also returns null while the
 * default-fill box is checked.
 */
package app.ui;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;

import java.awt.Font;

import javafx.geometry.Pos;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Spinner;
import javafx.scene.control.ToggleButton;
import javafx.scene.layout.GridPane;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

public class FontChooserDialog extends BaseDialog
{
  private Font font;
  private ComboBox familyBox;
  private Spinner sizeSpinner;
  private ToggleButton boldButton, underlineButton, italicButton;
  private ColorMenuButton2 textColorPicker, fillColorPicker;
  private boolean showTextColor, showFillColor;
  private Label preview;
  private CheckBox blackBackground, useDefaultFill;

  public FontChooserDialog(Stage stage, Font font, Color textColor, boolean showTextColor, Color fillColor, boolean showFillColor)
  {
    super(stage, false);
    setTitle(getString("TITLE_CHOOSE_FONT"));
    setIcon(Enums$Icon.FONT);

    // OK rebuilds font from the controls and then closes; Cancel closes without reading them.
    setButtons(new ButtonBase[] { createOkButton(e -> { updateFont(); closeDialog(false); }), createCancelButton() });

    this.showTextColor = showTextColor;
    this.showFillColor = showFillColor;

    this.font = font;

    familyBox = UIUtil.createFontCombo();
    sizeSpinner = createSpinner(10, 1, 999, 0.5);
    boldButton = new ToggleButton("", Enums$Icon.BOLD.get());
    italicButton = new ToggleButton("", Enums$Icon.ITALIC.get());
    underlineButton = new ToggleButton("", Enums$Icon.UNDERLINE.get());
    // A null text color is shown as black in the picker.
    textColorPicker = createColorButton(textColor == null ? Color.BLACK : textColor);

    // With no fill given, the start fill is the contrast of the raw textColor argument, not of the
    // black fallback used for the text picker.
    fillColorPicker = createColorButton(fillColor == null ? CommonUtil.getContrastColor(textColor) : fillColor);
    fillColorPicker.colorProperty().addListener( (obs, oldV, newV) -> { updateBackground(); });

    // Checked exactly when no fill color was passed, which disables the fill picker so that
    // getFillColor reports null until the box is cleared.
    useDefaultFill = createCheckBox("LBL_USE_DEFAULT", fillColor == null);
    fillColorPicker.setDisable(useDefaultFill.isSelected());
    preview = new Label("AaBbYyZz");
    preview.setAlignment(Pos.CENTER);
    preview.setTextFill(getTextColor() == null ? Color.BLACK : getTextColor());
    preview.setBackground(createBackground(Color.WHITE));
    preview.setMinWidth(scale(200));
    preview.setPrefWidth(scale(200));
    preview.setMinHeight(scale(50));
    preview.setFont(UIUtil.toFxFont(this.font));
    // getTextColor yields null when the text row is hidden, so the preview then falls back to
    // black.
    Color c = getTextColor();
    preview.setTextFill(c == null ? Color.BLACK : c);
    blackBackground = createCheckBox("LBL_BLACK_BACKGROUND", false);
    // Toggling sets the fill picker to black or white. That picker change reaches the preview
    // through the listener added above.
    blackBackground.selectedProperty().addListener( (obs, oldV, newV) -> {
      if (blackBackground.isSelected())
        fillColorPicker.setColor(Color.BLACK);
      else
        fillColorPicker.setColor(Color.WHITE);
    });
    // Light text starts with the black background ticked, but only in the layout where that option
    // is shown (text row visible, fill row hidden).
    if (showTextColor && !showFillColor && c != null && CommonUtil.isLight(c))
      blackBackground.setSelected(true);

    useDefaultFill.selectedProperty().addListener( (obs, oldV, newV) -> {
      fillColorPicker.setDisable(newV);
      refreshPreview();
    });

    // The controls are loaded from the incoming font after the fill listeners exist but before the
    // change listeners below are attached, so loading them does not call refreshPreview once per
    // field.
    familyBox.getSelectionModel().select(this.font.getFamily());
    sizeSpinner.getValueFactory().setValue(CommonUtil.round(this.font.getSize2D(), 2));
    preview.setFont(UIUtil.toFxFont(this.font));
    boldButton.setSelected(this.font.isBold());
    italicButton.setSelected(this.font.isItalic());
    underlineButton.setSelected(UIUtil.isUnderline(this.font));

    familyBox.valueProperty().addListener( (obs, oldV, newV) -> { refreshPreview(); });
    boldButton.setOnAction(e -> { refreshPreview(); });
    italicButton.setOnAction(e -> { refreshPreview(); });
    underlineButton.setOnAction(e -> { refreshPreview(); });
    sizeSpinner.valueProperty().addListener( (obs, oldV, newV) -> { refreshPreview(); });
    textColorPicker.colorProperty().addListener( (obs, oldV, newV) -> { refreshPreview(); });
    // A single explicit refresh rebuilds font from the loaded controls and paints the first
    // preview.
    refreshPreview();
    buildLayout();
  }

  private void buildLayout()
  {
    int row = 0;
    GridPane p = createGridPane();
    setContent(p);
    p.addRow(row++, createLabel("LBL_FONT"), familyBox);
    p.addRow(row++, createLabel("LBL_FONT_SIZE"), createHBox(sizeSpinner, boldButton, italicButton, underlineButton));
    if (showTextColor)
      p.addRow(row++, createLabel("LBL_TEXT_COLOR"), textColorPicker);
    if (showFillColor)
      p.addRow(row++, createLabel("LBL_FILL_COLOR"), createHBox(fillColorPicker, useDefaultFill));
    GridPane.setColumnSpan(preview, 4);
    p.addRow(row++, createLabel("LBL_FONT_PREVIEW"), preview);
    // The black-background box goes in the value column of the row after the preview.
    if (showTextColor && !showFillColor)
      p.add(blackBackground, 1, row++);
  }

  /**
   * The text fill is updated only when the text row is shown. Otherwise the preview keeps the
   * black fill set in the constructor.
   */
  private void refreshPreview()
  {
    updateFont();
    preview.setFont(UIUtil.toFxFont(font));
    if (showTextColor)
      preview.setTextFill(getTextColor());
    updateBackground();
  }

  private void updateBackground()
  {
    if (showFillColor)
    {
      // With default fill selected, the preview shows the contrast of the current text color,
      // which matches how the initial fill was chosen.
      Color c = getFillColor();
      if (c == null)
        c = CommonUtil.getContrastColor(getTextColor());
      preview.setBackground(createBackground(c));
    }
  }

  private void updateFont()
  {
    int style = Font.PLAIN;
    if (boldButton.isSelected())
      style |= Font.BOLD;
    if (italicButton.isSelected())
      style |= Font.ITALIC;
    // The integer constructor truncates the size, for example 10.5 becomes 10. The deriveFont step
    // below restores the two-decimal value from the spinner.
    font = new Font((String)familyBox.getValue(), style, CommonUtil.toInt(sizeSpinner.getValue()));
    // Underline is added as a font attribute, not as a style bit.
    if (underlineButton.isSelected())
      font = UIUtil.withUnderline(font, true);
    // keep fractional sizes
    font = font.deriveFont((float)CommonUtil.round((Double)sizeSpinner.getValue(), 2));
  }

  public Font getFont() { return font; }
  public Color getTextColor() { return showTextColor ? textColorPicker.getColor() : null; }
  /**
   * Null means either that the fill row is hidden or that the default fill is chosen.
   */
  public Color getFillColor() { return showFillColor ? (useDefaultFill.isSelected() ? null : fillColorPicker.getColor()) : null; }
}
