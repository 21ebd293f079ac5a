package settings;

import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.sdk.common.desc.SettingDescriptor;

import java.util.Arrays;
import java.util.Map;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.HBox;

/**
 * <p>A setting chosen among the constants of an enum</p>
 * The default is either an enum constant or a VolumeDivisorSetting (a constant that can be
 * switched off); with supportsDisable the combo box has a check box in front of it.
 */
public class SettingDescriptor2 extends SettingDescriptor
{
  public SettingDescriptor2(String id, String label, Object defaultValue)
  {
    this(id, label, defaultValue, false);
  }

  public SettingDescriptor2(String id, String label, Object defaultValue, boolean supportsDisable)
  {
    super(id, label, defaultValue);
    setSupportsDisable(supportsDisable);
  }

  private Enum defaultConstant()
  {
    Object d = getDefaultValue();
    if (d instanceof VolumeDivisorSetting) return ((VolumeDivisorSetting)d).getValue();
    return d instanceof Enum ? (Enum)d : null;
  }

  /** The constants offered */
  public Object[] getValues()
  {
    Enum d = defaultConstant();
    return d == null ? new Object[0] : d.getDeclaringClass().getEnumConstants();
  }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    Object v = settings.get(getId(), getDefaultValue());
    boolean info = getDefaultValue() instanceof VolumeDivisorSetting;
    Enum current = v instanceof VolumeDivisorSetting ? ((VolumeDivisorSetting)v).getValue() : v instanceof Enum ? (Enum)v : defaultConstant();
    boolean enabled = !(v instanceof VolumeDivisorSetting) || ((VolumeDivisorSetting)v).isEnabled();
    ComboBox combo = new ComboBox();
    combo.getItems().setAll(Arrays.asList(getValues()));
    combo.setValue(current);
    combo.setDisable(readOnly || (isSupportsDisable() && !enabled));
    CheckBox check = new CheckBox();
    check.setSelected(enabled);
    check.setDisable(readOnly);
    Runnable store = () -> {
      Enum c = (Enum)combo.getValue();
      boolean on = !isSupportsDisable() || check.isSelected();
      settings.set(getId(), info ? new VolumeDivisorSetting(c, on) : c);
      combo.setDisable(readOnly || !on);
    };
    combo.setOnAction(e -> store.run());
    if (!isSupportsDisable()) return combo;
    check.setOnAction(e -> store.run());
    HBox box = new HBox(4, check, combo);
    box.setAlignment(Pos.CENTER_LEFT);
    return box;
  }

  @Override
  public Object toJson(Object value)
  {
    if (value instanceof VolumeDivisorSetting) {
      VolumeDivisorSetting s = (VolumeDivisorSetting)value;
      return new org.json.JSONObject().put("value", s.getValue() == null ? null : s.getValue().name()).put("enabled", s.isEnabled()).toMap();
    }
    return super.toJson(value);
  }

  @Override
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public Object fromJson(Object json)
  {
    Enum d = defaultConstant();
    if (!(getDefaultValue() instanceof VolumeDivisorSetting)) return super.fromJson(json);
    if (json instanceof VolumeDivisorSetting) return json;
    try {
      Map m = json instanceof Map ? (Map)json : new org.json.JSONObject(json.toString()).toMap();
      Object v = m.get("value");
      Object e = m.get("enabled");
      Enum c = v == null || d == null ? d : Enum.valueOf(d.getDeclaringClass(), v.toString());
      return new VolumeDivisorSetting(c, !(e instanceof Boolean) || (Boolean)e);
    }
    catch (Exception ex) {
      return getDefaultValue();
    }
  }
}
