package settings;

import com.melsanex.platform.sdk.common.BaseInfo;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

/**
 * A time zone that can be switched off; switched off (or without a zone) the application's
 * default zone applies.
 */
public class TimeZoneSetting extends BaseInfo {
  private TimeZone zone;

  public TimeZoneSetting(TimeZone zone) {
    this(zone, zone != null);
  }

  public TimeZoneSetting(TimeZone zone, boolean enabled) {
    super(enabled);
    this.zone = zone;
  }

  public TimeZone getZone() { return zone; }

  public void setZone(TimeZone zone) { this.zone = zone; }

  /** The zone in effect: this one when enabled, otherwise the application's */
  public TimeZone resolve() {
    return isEnabled() && zone != null ? zone : app.licensing.AppSettings.getDefaultTimeZone();
  }

  @Override
  public Object toJson(BaseInfo defaultValue) {
    Map<String, Object> m = new LinkedHashMap<>();
    TimeZoneSetting def = defaultValue instanceof TimeZoneSetting ? (TimeZoneSetting) defaultValue : null;
    if (def == null || !Objects.equals(zone, def.zone)) m.put("zone", zone == null ? null : zone.getID());
    if (def == null || isEnabled() != def.isEnabled()) m.put("enabled", isEnabled());
    return m.isEmpty() ? null : m;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof TimeZoneSetting && Objects.equals(zone, ((TimeZoneSetting) o).zone) && isEnabled() == ((TimeZoneSetting) o).isEnabled();
  }

  @Override
  public int hashCode() { return Objects.hashCode(zone) * 31 + (isEnabled() ? 1 : 0); }
}
