/*
 * Edits a FontStyle through a sample label, text and fill color swatches, an edit button that
 * opens a FontChooserDialog, and an enabled checkbox. Every edit replaces the FontStyle in
 * valueProperty with a new instance. The SettingsBase constructor also copies each new value into
 * the settings, while the FontStyle constructor leaves storage to whoever watches valueProperty.
 * The style given at construction is kept in the value field so isChanged can compare against it.
 */
package app.ui.settings;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.AppFonts;
import com.melsanex.platform.common.themes.Colors;
import com.melsanex.platform.sdk.common.SettingsBase;

import app.ui.FontChooserDialog;

import settings.FontDescriptor2;
import settings.FontStyle;

import java.awt.Font;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Region;
import javafx.scene.paint.Color;
import javafx.scene.text.TextAlignment;

/** Provides font and color editing for a FontDescriptor2 */
public class FontColorSettingPane extends BaseSettingsRow {
  private FontDescriptor2 desc;
  /**
   * The style at construction time, after the default fallback; it is never updated afterwards.
   */
  private FontStyle value;
  private Label sampleLabel;
  private Label foregroundLabel, backgroundLabel;
  private Button editButton;
  private CheckBox enabledCheck;
  private ObjectProperty valueProperty = new SimpleObjectProperty();

  public FontColorSettingPane(FontDescriptor2 desc, SettingsBase vs, boolean readOnly) {
    this(desc, vs, readOnly, false);
  }
  
  public FontColorSettingPane(FontDescriptor2 desc, SettingsBase vs, boolean readOnly, boolean quickSettings) {
    this(desc, (FontStyle)vs.get(desc.getId()), readOnly, quickSettings);
    // This listener is added after the delegated constructor has set the initial value, so only
    // later edits are written to the settings.
    valueProperty.addListener((o,ov,nv) -> vs.set(desc.getId(), (FontStyle)nv));
  }

  public FontColorSettingPane(FontDescriptor2 desc, FontStyle value, boolean readOnly, boolean quickSettings) {
    // The later value.isEnabled() call needs a non-null result from this fallback.
    if (value == null) value = (FontStyle)desc.getDefaultValue();
    this.value = value;
    valueProperty.set(value);
    this.desc = desc;

    // Quick settings get a narrower sample, 100 instead of 150, before scaling.
    int wdth = quickSettings ? 100 : 150;
    sampleLabel = new Label("");
    sampleLabel.setAlignment(Pos.CENTER);
    sampleLabel.setTextFill(Color.BLACK);
    sampleLabel.setTextAlignment(TextAlignment.CENTER);
    sampleLabel.setMinWidth(scale(wdth));
    sampleLabel.setMinHeight(scale(26));
    sampleLabel.setPrefWidth(scale(wdth));
    UIUtil.setBackground((Region)sampleLabel, Color.WHITE);

    foregroundLabel = new Label("");
    foregroundLabel.setMinSize(scale(22), scale(22));
    foregroundLabel.setPrefSize(scale(22), scale(22));

    backgroundLabel = new Label("");
    backgroundLabel.setMinSize(scale(22), scale(22));
    backgroundLabel.setPrefSize(scale(22), scale(22));

    // updateDisplay runs before editButton and enabledCheck exist; it touches only the sample and
    // swatch labels.
    updateDisplay();

    editButton = createIconButton(Enums$Icon.PENCIL, event -> {
      FontStyle val = (FontStyle)valueProperty.get();
      Font f = val.getFont();
      // A style without a font opens the chooser on the 12 point menu font.
      if (f == null) f = AppFonts.menuFont12();
      app.ui.FontChooserDialog dlg = new FontChooserDialog(UIUtil.getMainWindow(), f, UIUtil.toFxColor(val.getTextColor()), desc.isTextColorSupported(), UIUtil.toFxColor(val.getFillColor()), desc.isFillColorSupported());
      dlg.showAndWait();
      if (dlg.isCancelled()) return;

      // The chosen style is always created with the enabled flag set, whatever the checkbox shows.
      FontStyle nval = new FontStyle(dlg.getFont(),
          UIUtil.toAwtColor(dlg.getTextColor()),
          UIUtil.toAwtColor(dlg.getFillColor()),
          true);
      // An unchanged choice returns here, so neither a change event nor a redraw happens.
      if (CommonUtil.isEqual(val, nval))
        return;
      valueProperty.set(nval);
      updateDisplay();
    });

    enabledCheck = createCheckBox("LBL_ENABLED", value.isEnabled());
    // A toggle keeps the font and colors and swaps only the enabled flag; the display is not
    // redrawn because the sample and swatches do not show that flag.
    enabledCheck.selectedProperty().addListener((v,ov,nv) -> {
      FontStyle val = (FontStyle)valueProperty.get();
      valueProperty.set(new FontStyle(val.getFont(), val.getTextColor(), val.getFillColor(), nv.booleanValue()));
    });
    HBox.setMargin(foregroundLabel, createInsets(0, 0, 0, 5));
    
    getChildren().setAll(sampleLabel);
    if (desc.isTextColorSupported())
      getChildren().add(foregroundLabel);
    if (desc.isFillColorSupported())
      getChildren().add(backgroundLabel);
    // A read-only pane still creates editButton, so updateState can set its state, but never shows
    // it, and its checkbox is disabled.
    if (!readOnly) {
      getChildren().add(editButton);
    } else
      enabledCheck.setDisable(true);

    if (desc.isSupportsDisable()) 
      getChildren().add(enabledCheck);

    // This reacts to setDisable on this pane itself, the same flag that isDisable reads in
    // updateState.
    disableProperty().addListener((o,ov,nv) -> updateState());
    updateState();
  }

  private void updateDisplay() {
    FontStyle sv = getValue();
    String txt = desc.getSampleText();
    // Without sample text the label shows the font name and size joined by a semicolon, or ABCD
    // when there is no font.
    if (CommonUtil.isNullOrEmpty(txt)) txt = getFontDescription();
    Font font = sv.getFont();
    // A null font leaves the label's current font and underline style in place.
    if (font != null)
      sampleLabel.setFont(UIUtil.toFxFont(font));
    sampleLabel.setText(txt);
    if (font != null)
      sampleLabel.setStyle(UIUtil.isUnderline(font)?"-fx-underline:true;":"-fx-underline:false;");
    // Without an explicit color the text follows the theme and the fill contrasts with it
    Color fg = UIUtil.toFxColor(sv.getTextColor()==null?(UIUtil.darkTheme?Colors.white:Colors.black):sv.getTextColor());
    Color bg = UIUtil.toFxColor(sv.getFillColor()==null?CommonUtil.contrastColor(UIUtil.toAwtColor(fg)):sv.getFillColor());
    foregroundLabel.setBackground(createBackground(fg));
    backgroundLabel.setBackground(createBackground(bg));
  }

  private String getFontDescription() {
    if (getValue() == null) return "ABCD";
    Font font = getValue().getFont();
    if (font == null) return "ABCD";
    String name = font.getName();
    // Names longer than 15 characters are cut to their first 15.
    if (name.length() > 15)
      name = name.substring(0, 15);
    return name + ";" + CommonUtil.formatNumber((double)font.getSize2D(), 1);
  }

  public FontStyle getValue() { return (FontStyle)valueProperty.get(); }
  public ObjectProperty valueProperty() { return valueProperty; }

  /** The font style edited; as valueProperty. */
  public ObjectProperty fontProperty() { return valueProperty; }

  /**
   * Compares against the style from construction, not the stored settings, so editing back to an
   * equal style reports no change.
   */
  public boolean isChanged() {
    FontStyle curr = getValue();
    return !CommonUtil.isEqual(value, curr);
  }

  @Override
  public void updateState() {
    enabledCheck.setDisable(isDisable());
    // The edit button works only while the box is checked and the pane is enabled.
    editButton.setDisable(!enabledCheck.isSelected() || isDisable());
  }
}
