package settings;

import com.melsanex.platform.sdk.common.BaseInfo;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A choice among the constants of an enum (a volume divisor, an order expiry, ...) that can be
 * switched off.
 */
public class VolumeDivisorSetting extends BaseInfo {
  private Enum value;

  public VolumeDivisorSetting(Enum value) {
    this(value, true);
  }

  public VolumeDivisorSetting(Enum value, boolean enabled) {
    super(enabled);
    this.value = value;
  }

  public Enum getValue() { return value; }

  public void setValue(Enum value) { this.value = value; }

  /** The constants the value is chosen among */
  public Object[] getValues() { return value == null ? new Object[0] : value.getDeclaringClass().getEnumConstants(); }

  /** The value's name and the enabled flag, each only when it differs from the default's. */
  @Override
  public Object toJson(BaseInfo defaultValue) {
    Map<String, Object> m = new LinkedHashMap<>();
    VolumeDivisorSetting def = defaultValue instanceof VolumeDivisorSetting ? (VolumeDivisorSetting) defaultValue : null;
    if (def == null || !Objects.equals(value, def.value)) m.put("value", value == null ? null : value.name());
    if (def == null || isEnabled() != def.isEnabled()) m.put("enabled", isEnabled());
    return m.isEmpty() ? null : m;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof VolumeDivisorSetting && Objects.equals(value, ((VolumeDivisorSetting) o).value) && isEnabled() == ((VolumeDivisorSetting) o).isEnabled();
  }

  @Override
  public int hashCode() { return Objects.hashCode(value) * 31 + (isEnabled() ? 1 : 0); }

  @Override
  public String toString() { return String.valueOf(value); }
}
