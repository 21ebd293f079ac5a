package descriptors;

import com.melsanex.platform.sdk.common.BaseInfo;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

/**
 * A time zone setting that can be switched off (the clock then shows the default time zone); a
 * null zone also means the default.
 */
public class TimeZoneValue extends BaseInfo {
  private final TimeZone zone;

  public TimeZoneValue(TimeZone zone, boolean enabled) {
    super(enabled);
    this.zone = zone;
  }

  public TimeZone getZone() { return zone; }

  /** The zone's id and the enabled flag, each only when it differs from the default's */
  @Override
  public Object toJson(BaseInfo defaultValue) {
    Map<String, Object> m = new LinkedHashMap<>();
    TimeZoneValue def = defaultValue instanceof TimeZoneValue ? (TimeZoneValue) defaultValue : null;
    if (def == null || !Objects.equals(zone, def.zone)) m.put("zone", zone == null ? null : zone.getID());
    if (def == null || isEnabled() != def.isEnabled()) m.put("enabled", isEnabled());
    return m.isEmpty() ? null : m;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof TimeZoneValue && Objects.equals(zone, ((TimeZoneValue) o).zone) && isEnabled() == ((TimeZoneValue) o).isEnabled();
  }

  @Override
  public int hashCode() { return Objects.hashCode(zone) * 31 + (isEnabled() ? 1 : 0); }

  @Override
  public String toString() { return zone == null ? "" : zone.getID(); }
}
