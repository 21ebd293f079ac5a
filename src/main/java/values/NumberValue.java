package values;

import com.melsanex.platform.sdk.common.BaseInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A number setting that can be switched off, e.g. the rows of a time and sales table or its
 * smallest and largest trade size.
 */
public class NumberValue extends BaseInfo {
  private final double value;

  public NumberValue(double value, boolean enabled) {
    super(enabled);
    this.value = value;
  }

  /** The value as the table filters use it. */
  public float getValue() { return (float) value; }

  /** The value and the enabled flag, each only when it differs from the default's. */
  @Override
  public Object toJson(BaseInfo defaultValue) {
    Map<String, Object> m = new LinkedHashMap<>();
    NumberValue def = defaultValue instanceof NumberValue ? (NumberValue) defaultValue : null;
    if (def == null || value != def.value) m.put("value", value);
    if (def == null || isEnabled() != def.isEnabled()) m.put("enabled", isEnabled());
    return m.isEmpty() ? null : m;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof NumberValue && value == ((NumberValue) o).value && isEnabled() == ((NumberValue) o).isEnabled();
  }

  @Override
  public int hashCode() { return Double.hashCode(value) * 31 + (isEnabled() ? 1 : 0); }
}
