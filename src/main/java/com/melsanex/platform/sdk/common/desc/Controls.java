package com.melsanex.platform.sdk.common.desc;

import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.NVP;
import com.melsanex.platform.sdk.common.SettingsBase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Region;
import javafx.scene.paint.Color;
import javafx.util.StringConverter;

/**
 * Builds the JavaFX controls of the simple settings. Every control shows the current value of its
 * setting and writes a changed value straight back to the settings.
 */
final class Controls
{
  private Controls() {}

  static Color toFx(java.awt.Color c)
  {
    return c == null ? null : Color.rgb(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha() / 255.0);
  }

  static java.awt.Color toAwt(Color c)
  {
    if (c == null) return null;
    return new java.awt.Color((float)c.getRed(), (float)c.getGreen(), (float)c.getBlue(), (float)c.getOpacity());
  }

  static CheckBox checkBox(SettingsBase settings, String id, String text, boolean readOnly)
  {
    CheckBox cb = new CheckBox(text);
    cb.setSelected(settings.getBoolean(id, false));
    cb.setDisable(readOnly);
    cb.selectedProperty().addListener((obs, o, n) -> settings.set(id, n));
    return cb;
  }

  static Spinner<Integer> intSpinner(SettingsBase settings, String id, int min, int max, int step, boolean readOnly)
  {
    Integer val = settings.getInteger(id);
    Spinner<Integer> sp = new Spinner<>(new SpinnerValueFactory.IntegerSpinnerValueFactory(min, max, val == null ? min : val, step));
    sp.setEditable(true);
    sp.setDisable(readOnly);
    sp.valueProperty().addListener((obs, o, n) -> { if (n != null) settings.set(id, n); });
    return sp;
  }

  static Spinner<Double> doubleSpinner(SettingsBase settings, String id, double min, double max, double step, boolean readOnly)
  {
    Double val = settings.getDouble(id);
    Spinner<Double> sp = new Spinner<>(new SpinnerValueFactory.DoubleSpinnerValueFactory(min, max, val == null ? min : val, step));
    sp.setEditable(true);
    sp.setDisable(readOnly);
    sp.valueProperty().addListener((obs, o, n) -> { if (n != null) settings.set(id, n); });
    return sp;
  }

  static TextField textField(SettingsBase settings, String id, int columns, boolean readOnly)
  {
    TextField tf = new TextField(settings.getString(id, ""));
    if (columns > 0) tf.setPrefColumnCount(columns);
    tf.setEditable(!readOnly);
    tf.textProperty().addListener((obs, o, n) -> settings.set(id, n));
    return tf;
  }

  /**
   * A combo box of the given choices; NVP choices show their name and store their value, the
   * others are stored as they are.
   */
  static ComboBox<Object> comboBox(SettingsBase settings, String id, List<?> choices, Object current, boolean readOnly)
  {
    ComboBox<Object> cb = new ComboBox<>();
    cb.getItems().setAll(choices == null ? new ArrayList<>() : choices);
    cb.setConverter(new StringConverter<Object>() {
      @Override public String toString(Object o) { return o == null ? "" : String.valueOf(o); }
      @Override public Object fromString(String s) { return s; }
    });
    for (Object o : cb.getItems()) {
      Object v = o instanceof NVP ? ((NVP)o).getValue() : o;
      if (Objects.equals(v, current) || (current != null && Objects.equals(String.valueOf(v), String.valueOf(current)))) {
        cb.setValue(o);
        break;
      }
    }
    cb.setDisable(readOnly);
    cb.valueProperty().addListener((obs, o, n) -> {
      if (n != null) settings.set(id, n instanceof NVP ? ((NVP)n).getValue() : n);
    });
    return cb;
  }

  /** A color picker, with a check box in front when the color can be switched off */
  static Node colorPicker(SettingsBase settings, String id, boolean supportsDisable, boolean readOnly)
  {
    ColorInfo ci = settings.getColorInfo(id);
    ColorPicker cp = new ColorPicker(ci == null || ci.getColor() == null ? Color.BLACK : toFx(ci.getColor()));
    cp.setDisable(readOnly);
    if (!supportsDisable) {
      cp.valueProperty().addListener((obs, o, n) -> settings.set(id, new ColorInfo(toAwt(n), true)));
      return cp;
    }
    CheckBox enabled = new CheckBox();
    enabled.setSelected(ci == null || ci.isEnabled());
    enabled.setDisable(readOnly);
    Runnable update = () -> settings.set(id, new ColorInfo(toAwt(cp.getValue()), enabled.isSelected()));
    cp.valueProperty().addListener((obs, o, n) -> update.run());
    enabled.selectedProperty().addListener((obs, o, n) -> update.run());
    return new HBox(4, enabled, cp);
  }

  /** A slider from min to max, with the icon of the setting in front */
  static Node slider(SettingsBase settings, String id, double min, double max, double current, Supplier<Node> icon, boolean readOnly, boolean integer)
  {
    Slider s = new Slider(min, max, current);
    s.setDisable(readOnly);
    if (integer) {
      s.setMajorTickUnit(1);
      s.setSnapToTicks(true);
    }
    s.valueProperty().addListener((obs, o, n) -> settings.set(id, integer ? (Object)(int)Math.round(n.doubleValue()) : (Object)n.doubleValue()));
    Node graphic = icon == null ? null : icon.get();
    return graphic == null ? s : new HBox(4, graphic, s);
  }

  /** A text field for a date and time in the format yyyy-MM-dd HH:mm, stored as milliseconds */
  static TextField dateTime(SettingsBase settings, String id, boolean readOnly)
  {
    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    Long val = settings.getLong(id);
    TextField tf = new TextField(val == null ? "" : fmt.format(new Date(val)));
    tf.setEditable(!readOnly);
    tf.textProperty().addListener((obs, o, n) -> {
      try { settings.set(id, fmt.parse(n.trim()).getTime()); }
      catch (ParseException e) { tf.setStyle("-fx-text-fill: red;"); return; }
      tf.setStyle("");
    });
    return tf;
  }

  static Label label(String text) { return new Label(text); }

  static Region spacer(int width)
  {
    Region r = new Region();
    r.setMinWidth(width);
    r.setPrefWidth(width);
    return r;
  }
}
