/*
 * Compact row that shows a font as a name-and-size label with optional text and background color
 * swatches. It has a pencil button that opens FontChooserDialog and an optional enabled checkbox.
 * The font and colors are held in fields here. Dialog edits, the setters and setFontInfo update
 * those fields, then updateLabels repaints and rebuildChildren picks which swatches appear. Dialog
 * edits and any change of the enabled checkbox are reported to ChangeListener2 objects; the font
 * and color setters do not report. getFontInfo returns only the values that differ from the
 * default info.
 */
package app.ui;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.sdk.common.FontInfo;

import app.events.ChangeListener2;
import app.events.ChangeNotifier;

import java.awt.Font;

import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Color;
import javafx.scene.text.TextAlignment;

public class FontInfoPicker extends HBox implements Refreshable
{
  /**
   * Baseline for getFontInfo. It is null when the picker is built by any constructor other than
   * the two-argument FontInfo one, and in that case getFontInfo returns every value.
   */
  private FontInfo fontInfo;
  private Font font;
  private Color textColor, bgColor;
  private boolean showText = true;
  private boolean showBg = false;
  private boolean showEdit = false;
  private Label fontLabel;
  private Label textColorSwatch, bgColorSwatch;
  private Button editButton;
  private CheckBox enabledBox;
  private ChangeNotifier listeners = new ChangeNotifier(this);

  public FontInfoPicker(FontInfo fontInfo, FontInfo defaultInfo)
  {
    // The field keeps the default, while the local parameter is filled in from it one part at a
    // time. Example: info with only red text plus a default of Arial on white gives Arial, red,
    // white.
    this.fontInfo = defaultInfo;
    if (fontInfo == null)
      fontInfo = defaultInfo;
    else if (defaultInfo != null)
    {
      if (fontInfo.getFont() == null)
        fontInfo = new FontInfo(defaultInfo.getFont(), fontInfo.getColor(), fontInfo.getBgColor(), fontInfo.isEnabled());
      if (fontInfo.getColor() == null)
        fontInfo = new FontInfo(fontInfo.getFont(), defaultInfo.getColor(), fontInfo.getBgColor(), fontInfo.isEnabled());
      if (fontInfo.getBgColor() == null)
        fontInfo = new FontInfo(fontInfo.getFont(), fontInfo.getColor(), defaultInfo.getBgColor(), fontInfo.isEnabled());
    }
    initialize(fontInfo.getFont(), UIUtil.toFxColor(fontInfo.getColor()), UIUtil.toFxColor(fontInfo.getBgColor()), fontInfo.isEnabled());
  }

  public FontInfoPicker(FontInfo fontInfo)
  {
    this(fontInfo.getFont(), UIUtil.toFxColor(fontInfo.getColor()), UIUtil.toFxColor(fontInfo.getBgColor()), fontInfo.isEnabled());
  }

  public FontInfoPicker(Font font, java.awt.Color textColor)
  {
    this(font, UIUtil.toFxColor(textColor));
  }

  public FontInfoPicker(Font font)
  {
    this(font, (Color)null);
  }

  public FontInfoPicker(Font font, Color textColor)
  {
    this(font, textColor, true);
  }

  public FontInfoPicker(Font font, Color textColor, boolean enabled)
  {
    this(font, textColor, null, enabled);
  }

  public FontInfoPicker(Font font, Color textColor, Color bgColor, boolean enabled)
  {
    initialize(font, textColor, bgColor, enabled);
  }

  private void initialize(Font font, Color textColor, Color bgColor, boolean enabled)
  {
    setAlignment(Pos.CENTER_LEFT);
    setSpacing(getGap());

    this.font = font;
    this.textColor = textColor;
    this.bgColor = bgColor;
    fontLabel = new Label(fontLabelText());
    fontLabel.setAlignment(Pos.CENTER);
    fontLabel.setTextFill(Color.BLACK);
    fontLabel.setTextAlignment(TextAlignment.CENTER);
    fontLabel.setMinWidth(scale(150));
    fontLabel.setMinHeight(scale(26));
    fontLabel.setPrefWidth(scale(150));
    UIUtil.setBackground(fontLabel, Color.WHITE);
    textColorSwatch = new Label("");
    textColorSwatch.setBackground(createBackground(textColor));
    textColorSwatch.setMinSize(scale(22), scale(22));
    textColorSwatch.setPrefSize(scale(22), scale(22));
    bgColorSwatch = new Label("");
    // With no background color, the swatch shows the contrast of the text color.
    bgColorSwatch.setBackground(createBackground(bgColor == null ? CommonUtil.getContrastColor(textColor) : bgColor));
    bgColorSwatch.setMinSize(scale(22), scale(22));
    bgColorSwatch.setPrefSize(scale(22), scale(22));
    editButton = createIconButton(Enums$Icon.PENCIL, e -> {
      // The dialog shows its text and fill rows according to showText and showBg.
      FontChooserDialog dlg = new FontChooserDialog(UIUtil.getActiveStage(), this.font, this.textColor, this.showText,  this.bgColor, this.showBg);
      dlg.showAndWait();
      if (dlg.isCancelled())
        return;
      // Nothing changes and no listener fires unless the font or either color differs from what
      // the dialog returns.
      if (!CommonUtil.isEqual(this.font, dlg.getFont()) ||
          !CommonUtil.isEqual(this.textColor, dlg.getTextColor()) || !CommonUtil.isEqual(this.bgColor, dlg.getFillColor()))
      {
        // colors that were unset stay unset if the dialog returns the default black/white
        boolean wasNullText = (this.textColor == null), wasNullBg = (this.bgColor == null);
        this.font = dlg.getFont();
        this.textColor = dlg.getTextColor();
        // A picker that had no text color and gets black back keeps null, so an untouched color
        // stays unset. White does the same for the background.
        if (wasNullText && CommonUtil.isEqual(this.textColor, Color.BLACK))
          this.textColor =  null;
        this.bgColor = dlg.getFillColor();
        if (wasNullBg && CommonUtil.isEqual(this.bgColor, Color.WHITE))
          this.bgColor =  null;
        // The row is rebuilt only when a color moves between set and unset, because only that
        // changes which swatches are shown.
        if (wasNullText != (this.textColor == null) || wasNullBg != (this.bgColor == null))
          rebuildChildren();
        updateLabels();
        listeners.fireChanged();
      }
    });
    enabledBox = createCheckBox("LBL_ENABLED", enabled);
    // Toggling the box updates the edit button and reports a change.
    enabledBox.selectedProperty().addListener( (obs, oldV, newV) -> { updateEnabledState(); listeners.fireChanged(); });
    HBox.setMargin(textColorSwatch, createInsets(0, 0, 0, 5));
    rebuildChildren();
    // Disabling the whole row also disables the checkbox and the edit button.
    disableProperty().addListener( (obs, oldV, newV) -> updateEnabledState());
  }

  /**
   * A swatch appears only when its show flag is on and its color is non-null. The enabled checkbox
   * appears only when showEdit is on.
   */
  private void rebuildChildren()
  {
    getChildren().setAll(fontLabel);
    if (showText && textColor != null)
      getChildren().add(textColorSwatch);
    if (showBg && bgColor != null)
      getChildren().add(bgColorSwatch);
    getChildren().add(editButton);
    if (showEdit)
      getChildren().add(enabledBox);
    updateLabels();
  }

  public void setShowText(boolean flag) { showText = flag; rebuildChildren(); }
  public boolean isShowText() { return showText; }

  public void setShowBg(boolean flag) { showBg = flag; rebuildChildren(); }

  /** Shows the text color swatch (as setShowText) */
  public void setShowColor(boolean flag) { setShowText(flag); }

  /** Shows the background color swatch (as setShowBg) */
  public void setShowBackground(boolean flag) { setShowBg(flag); }
  public boolean isShowBg() { return showBg; }

  public void setShowEdit(boolean flag) { showEdit = flag; rebuildChildren(); updateEnabledState(); }
  public boolean isShowEdit() { return showEdit; }

  public void setEnabledLabel(String s) { enabledBox.setText(s); }
  
  private void updateLabels()
  {
    fontLabel.setFont(UIUtil.toFxFont(font));
    fontLabel.setText(fontLabelText());
    // Underline is applied through CSS because a JavaFX Font has no underline attribute.
    fontLabel.setStyle(UIUtil.isUnderline(font) ? "-fx-underline:true;" : "-fx-underline:false;");

    if (textColor != null)
      textColorSwatch.setBackground(createBackground(textColor));
    if (bgColor != null)
      bgColorSwatch.setBackground(createBackground(bgColor));
  }

  private String fontLabelText()
  {
    // Names longer than 15 characters are cut to 15, for example 'Courier New Bold Italic' becomes
    // 'Courier New Bol', and then the size is appended with one decimal.
    String s = font.getName();
    if (s.length() > 15)
      s = s.substring(0, 15);
    s += ";" + CommonUtil.format(font.getSize2D(), 1);
    return s;
  }

  public Font getFont() { return font; }
  public void setFont(Font font) { this.font = font; updateLabels(); rebuildChildren(); }

  public void setFontInfo(FontInfo info)
  {
    font = info.getFont();
    bgColor = UIUtil.toFxColor(info.getBgColor());
    textColor = UIUtil.toFxColor(info.getColor());
    enabledBox.setSelected(info.isEnabled());
    updateLabels();
    rebuildChildren();
  }

  public FontInfo getFontInfo()
  {
    Font awtFont = font;
    java.awt.Color textColor = getAwtTextColor();
    java.awt.Color bgColor = getAwtBgColor();
    // Values equal to the default come back as null. For example, a picker left at the default
    // font but with a new text color yields a FontInfo that sets only that color.
    if (fontInfo != null)
    {
      if (CommonUtil.isEqual(fontInfo.getFont(), awtFont))
        awtFont = null;
      if (CommonUtil.isEqual(fontInfo.getColor(), textColor))
        textColor = null;
      if (CommonUtil.isEqual(fontInfo.getBgColor(), bgColor))
        bgColor = null;
    }
    return new FontInfo(awtFont, textColor, bgColor, isEnabled());
  }

  public Color getTextColor() { return textColor; }
  public java.awt.Color getAwtTextColor() { return UIUtil.toAwtColor(textColor); }
  public void setTextColor(Color color) { this.textColor = color; updateLabels(); rebuildChildren(); }
  public void setTextColor2(java.awt.Color color) { setTextColor(UIUtil.toFxColor(color)); }
  public void setTextColor(java.awt.Color color) { setTextColor(UIUtil.toFxColor(color)); }

  public Color getBgColor() { return bgColor; }
  public java.awt.Color getAwtBgColor() { return UIUtil.toAwtColor(bgColor); }
  public void setBgColor(Color color) { this.bgColor = color; updateLabels(); rebuildChildren(); }
  public void setBgColor(java.awt.Color color) { setBgColor(UIUtil.toFxColor(color)); }

  /**
   * When the selection actually changes, the checkbox listener also fires the change listeners.
   */
  public void setEnabled(boolean flag) { enabledBox.setSelected(flag); updateEnabledState(); }
  public boolean isEnabled() { return enabledBox.isSelected(); }
  public void addListener(ChangeListener2 l) { listeners.addListener(l); }
  public void removeListener(ChangeListener2 l) { listeners.removeListener(l); }

  @Override
  public void updateEnabledState()
  {
    // When showEdit is off the checkbox is hidden, but it still gates the edit button. The button
    // is usable only if the box is ticked and the row itself is not disabled.
    enabledBox.setDisable(isDisable());
    editButton.setDisable(!enabledBox.isSelected() || isDisable());
  }
}
