package values;

import com.melsanex.platform.sdk.common.BaseInfo;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A point in time (milliseconds) that can be switched off, e.g. the end time of a time and sales
 * table; a time set by the user is switched on.
 */
public class TimeValue extends BaseInfo {
  private final Long time;

  public TimeValue(long time) {
    this(time, true);
  }

  public TimeValue(Long time, boolean enabled) {
    super(enabled);
    this.time = time;
  }

  /** The time, null when none was set. */
  public Long getTime() { return time; }

  /** The time and the enabled flag, each only when it differs from the default's. */
  @Override
  public Object toJson(BaseInfo defaultValue) {
    Map<String, Object> m = new LinkedHashMap<>();
    TimeValue def = defaultValue instanceof TimeValue ? (TimeValue) defaultValue : null;
    if (def == null || !Objects.equals(time, def.time)) m.put("time", time);
    if (def == null || isEnabled() != def.isEnabled()) m.put("enabled", isEnabled());
    return m.isEmpty() ? null : m;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof TimeValue && Objects.equals(time, ((TimeValue) o).time) && isEnabled() == ((TimeValue) o).isEnabled();
  }

  @Override
  public int hashCode() { return Objects.hashCode(time) * 31 + (isEnabled() ? 1 : 0); }
}
