package settings;

import com.melsanex.platform.sdk.common.BaseInfo;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A whole-number setting that can be switched off, e.g. a time in milliseconds.
 */
public class NumberInfo extends BaseInfo {
  private Long value;

  public NumberInfo(Long value, boolean enabled) {
    super(enabled);
    this.value = value;
  }

  public NumberInfo(long value) {
    this(value, true);
  }

  public Long getValue() { return value; }

  public void setValue(Long value) { this.value = value; }

  /** The value and the enabled flag, each only when it differs from the default's. */
  @Override
  public Object toJson(BaseInfo defaultValue) {
    Map<String, Object> m = new LinkedHashMap<>();
    NumberInfo def = defaultValue instanceof NumberInfo ? (NumberInfo) defaultValue : null;
    if (def == null || !Objects.equals(value, def.value)) m.put("value", value);
    if (def == null || isEnabled() != def.isEnabled()) m.put("enabled", isEnabled());
    return m.isEmpty() ? null : m;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof NumberInfo && Objects.equals(value, ((NumberInfo) o).value) && isEnabled() == ((NumberInfo) o).isEnabled();
  }

  @Override
  public int hashCode() { return Objects.hashCode(value) * 31 + (isEnabled() ? 1 : 0); }
}
