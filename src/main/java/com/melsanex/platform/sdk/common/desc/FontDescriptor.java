package com.melsanex.platform.sdk.common.desc;

import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.sdk.common.SettingsBase;

import java.awt.Color;
import java.awt.Font;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.layout.HBox;

/** A font with its text color (and optionally a background color), stored as a FontInfo. */
public class FontDescriptor extends SettingDescriptor
{
  private final boolean supportsColor;
  private final boolean supportsBgColor;

  public FontDescriptor(String id, String label, Font defaultValue)
  {
    super(id, label, new FontInfo(defaultValue, null, true));
    this.supportsColor = false;
    this.supportsBgColor = false;
  }

  public FontDescriptor(String id, String label, Font font, Color color, boolean enabled)
  {
    super(id, label, new FontInfo(font, color, enabled));
    this.supportsColor = true;
    this.supportsBgColor = false;
  }

  /**
   * @param supportsBgColor true if a background color can be chosen
   * @param supportsDisable true if the font can be switched off
   */
  public FontDescriptor(String id, String label, Font font, Color color, boolean enabled, boolean supportsBgColor, boolean supportsDisable)
  {
    super(id, label, new FontInfo(font, color, enabled));
    this.supportsColor = true;
    this.supportsBgColor = supportsBgColor;
    setSupportsDisable(supportsDisable);
  }

  /**
   * @param supportsColor true if the text color can be chosen
   * @param bgColor the background color
   * @param supportsBgColor true if the background color can be chosen
   * @param enabled whether the font is on by default
   */
  public FontDescriptor(String id, String label, Font font, Color color, boolean supportsColor, Color bgColor, boolean supportsBgColor,
                        boolean enabled, boolean supportsDisable)
  {
    super(id, label, new FontInfo(font, color, bgColor, enabled));
    this.supportsColor = supportsColor;
    this.supportsBgColor = supportsBgColor;
    setSupportsDisable(supportsDisable);
  }

  public boolean isSupportsColor() { return supportsColor; }
  public boolean isSupportsBgColor() { return supportsBgColor; }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    FontInfo fi = settings.getFont(getId());
    if (fi == null) fi = ((FontInfo)getDefaultValue()).clone();
    final FontInfo start = fi;
    ComboBox<String> family = new ComboBox<>();
    family.getItems().setAll(javafx.scene.text.Font.getFamilies());
    family.setValue(start.getFont() == null ? "Dialog" : start.getFont().getFamily());
    Spinner<Integer> size = new Spinner<>(new SpinnerValueFactory.IntegerSpinnerValueFactory(6, 72, start.getFont() == null ? 12 : start.getFont().getSize()));
    ColorPicker fg = new ColorPicker(Controls.toFx(start.getColor()));
    ColorPicker bg = new ColorPicker(Controls.toFx(start.getBgColor()));
    CheckBox enabled = new CheckBox();
    enabled.setSelected(start.isEnabled());
    Runnable update = () -> {
      int style = start.getFont() == null ? Font.PLAIN : start.getFont().getStyle();
      Font f = new Font(family.getValue(), style, size.getValue());
      settings.set(getId(), new FontInfo(f, supportsColor ? Controls.toAwt(fg.getValue()) : start.getColor(),
          supportsBgColor ? Controls.toAwt(bg.getValue()) : start.getBgColor(), enabled.isSelected()));
    };
    family.valueProperty().addListener((o, a, b) -> update.run());
    size.valueProperty().addListener((o, a, b) -> update.run());
    fg.valueProperty().addListener((o, a, b) -> update.run());
    bg.valueProperty().addListener((o, a, b) -> update.run());
    enabled.selectedProperty().addListener((o, a, b) -> update.run());
    HBox box = new HBox(4);
    if (isSupportsDisable()) box.getChildren().add(enabled);
    box.getChildren().addAll(family, size);
    if (supportsColor) box.getChildren().add(fg);
    if (supportsBgColor) box.getChildren().add(bg);
    box.setDisable(readOnly);
    return box;
  }
}
