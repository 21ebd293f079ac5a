package descriptors;

import app.ui.TimeZoneSelector;

import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.sdk.common.desc.SettingDescriptor;

import java.util.Map;
import java.util.TimeZone;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.HBox;

/**
 * <p>A time zone setting (a TimeZoneValue)</p>
 * With supportsDisable a check box in front of the zone chooser switches the zone on; while it is
 * off the default time zone applies.
 */
public class TimeZoneDescriptor extends SettingDescriptor
{
  public TimeZoneDescriptor(String id, String label, TimeZoneValue defaultValue, boolean supportsDisable)
  {
    super(id, label, defaultValue);
    setSupportsDisable(supportsDisable);
  }

  @Override
  public Node createControl(SettingsBase settings, boolean readOnly)
  {
    Object v = settings.get(getId(), getDefaultValue());
    TimeZoneValue current = v instanceof TimeZoneValue ? (TimeZoneValue)v : (TimeZoneValue)getDefaultValue();
    TimeZoneSelector selector = new TimeZoneSelector(current == null ? null : current.getZone(), false);
    CheckBox check = new CheckBox();
    check.setSelected(current == null || current.isEnabled());
    check.setDisable(readOnly);
    selector.setDisable(readOnly || (isSupportsDisable() && !check.isSelected()));
    selector.refreshState();
    Runnable store = () -> {
      boolean on = !isSupportsDisable() || check.isSelected();
      settings.set(getId(), new TimeZoneValue(selector.getZone(), on));
      selector.setDisable(readOnly || !on);
      selector.refreshState();
    };
    selector.getZoneProperty().addListener((o, ov, nv) -> store.run());
    if (!isSupportsDisable()) return selector;
    check.setOnAction(e -> store.run());
    HBox box = new HBox(4, check, selector);
    box.setAlignment(Pos.CENTER_LEFT);
    return box;
  }

  @Override
  public Object toJson(Object value)
  {
    if (value instanceof TimeZoneValue) {
      TimeZoneValue t = (TimeZoneValue)value;
      return new org.json.JSONObject().put("zone", t.getZone() == null ? null : t.getZone().getID()).put("enabled", t.isEnabled()).toMap();
    }
    return super.toJson(value);
  }

  @Override
  @SuppressWarnings("rawtypes")
  public Object fromJson(Object json)
  {
    if (json == null || json instanceof TimeZoneValue) return json;
    try {
      Map m = json instanceof Map ? (Map)json : new org.json.JSONObject(json.toString()).toMap();
      Object z = m.get("zone");
      Object e = m.get("enabled");
      return new TimeZoneValue(z == null ? null : TimeZone.getTimeZone(z.toString()), !(e instanceof Boolean) || (Boolean)e);
    }
    catch (Exception ex) {
      return getDefaultValue();
    }
  }
}
