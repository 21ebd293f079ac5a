package settings;

import app.ui.ColorMenuButton2;

import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.sdk.common.desc.SettingDescriptor;

import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.Map;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.HBox;

/**
 * <p>A color setting whose value is a ColorInfo</p>
 * A setting that supports disabling shows a check box in front of the color button; switched off,
 * the owner falls back to its own (theme) color. Without that support the color chosen is always
 * in effect.
 */
public class ColorDescriptorBase extends SettingDescriptor
{
  public ColorDescriptorBase(String id, String label, Color defaultColor, boolean supportsDisable)
  {
    super(id, label, new ColorInfo(defaultColor, !supportsDisable));
    setSupportsDisable(supportsDisable);
  }

  public ColorDescriptorBase(String id, String label, Color defaultColor)
  {
    this(id, label, defaultColor, false);
  }

  /** The default color */
  public Color getDefaultColor()
  {
    Object d = getDefaultValue();
    return d instanceof ColorInfo ? ((ColorInfo)d).getColor() : null;
  }

  private ColorInfo current(SettingsBase settings)
  {
    Object v = settings.get(getId(), getDefaultValue());
    return v instanceof ColorInfo ? (ColorInfo)v : new ColorInfo(getDefaultColor(), !isSupportsDisable());
  }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    ColorInfo info = current(settings);
    ColorMenuButton2 button = new ColorMenuButton2(info.getColor());
    button.setDisable(readOnly || (isSupportsDisable() && !info.isEnabled()));
    CheckBox check = new CheckBox();
    check.setSelected(info.isEnabled());
    check.setDisable(readOnly);
    Runnable store = () -> {
      boolean enabled = !isSupportsDisable() || check.isSelected();
      settings.set(getId(), new ColorInfo(button.getAwtColor(), enabled));
      button.setDisable(readOnly || !enabled);
    };
    button.colorProperty().addListener((obs, o, n) -> store.run());
    if (!isSupportsDisable()) return button;
    check.setOnAction(e -> store.run());
    HBox box = new HBox(4, check, button);
    box.setAlignment(Pos.CENTER_LEFT);
    return box;
  }

  @Override
  public Object toJson(Object value)
  {
    if (!(value instanceof ColorInfo)) return super.toJson(value);
    ColorInfo ci = (ColorInfo)value;
    Map<String, Object> m = new LinkedHashMap<>();
    Color c = ci.getColor();
    if (c != null) m.put("color", String.format("#%02x%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha()));
    m.put("enabled", ci.isEnabled());
    return m;
  }

  @Override
  public Object fromJson(Object json)
  {
    if (json instanceof ColorInfo) return json;
    try {
      org.json.JSONObject o = json instanceof org.json.JSONObject ? (org.json.JSONObject)json
          : json instanceof Map ? new org.json.JSONObject((Map)json) : new org.json.JSONObject(json.toString());
      Color c = getDefaultColor();
      String s = o.str("color", null);
      if (s != null && s.startsWith("#") && s.length() >= 7) {
        int r = Integer.parseInt(s.substring(1, 3), 16), g = Integer.parseInt(s.substring(3, 5), 16), b = Integer.parseInt(s.substring(5, 7), 16);
        int a = s.length() >= 9 ? Integer.parseInt(s.substring(7, 9), 16) : 255;
        c = new Color(r, g, b, a);
      }
      return new ColorInfo(c, o.is("enabled", !isSupportsDisable()));
    }
    catch (Exception e) {
      return getDefaultValue();
    }
  }
}
