package settings;

import com.melsanex.platform.sdk.common.BaseInfo;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A numeric setting that can be switched off, e.g. a size or a delay.
 */
public class ValueInfo extends BaseInfo {
  private Double value;

  public ValueInfo(double value) {
    this(value, true);
  }

  public ValueInfo(Double value, boolean enabled) {
    super(enabled);
    this.value = value;
  }

  public Double getValue() { return value; }

  public void setValue(Double value) { this.value = value; }

  /** The value rounded to a whole number; 0 without a value. */
  public int intValue() { return value == null ? 0 : (int) Math.round(value); }

  public double doubleValue() { return value == null ? 0 : value; }

  /** The value and the enabled flag, each only when it differs from the default's. */
  @Override
  public Object toJson(BaseInfo defaultValue) {
    Map<String, Object> m = new LinkedHashMap<>();
    ValueInfo def = defaultValue instanceof ValueInfo ? (ValueInfo) defaultValue : null;
    if (def == null || !Objects.equals(value, def.value)) m.put("value", value);
    if (def == null || isEnabled() != def.isEnabled()) m.put("enabled", isEnabled());
    return m.isEmpty() ? null : m;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ValueInfo && Objects.equals(value, ((ValueInfo) o).value) && isEnabled() == ((ValueInfo) o).isEnabled();
  }

  @Override
  public int hashCode() { return Objects.hashCode(value) * 31 + (isEnabled() ? 1 : 0); }
}
