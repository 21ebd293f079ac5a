package com.melsanex.platform.sdk.common.desc;

import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.SettingsBase;

/** Builds labels that show the values of some settings, for example "MA (CLOSE, SMA, 20)". */
final class Labels
{
  private Labels() {}

  static String withSettings(String label, String[] keys, SettingsBase settings)
  {
    if (keys == null || keys.length == 0 || settings == null) return label;
    StringBuilder sb = new StringBuilder();
    for (String key : keys) {
      Object val = settings.get(key);
      if (val == null) continue;
      if (sb.length() > 0) sb.append(", ");
      sb.append(format(val));
    }
    if (sb.length() == 0) return label;
    return (label == null ? "" : label + " ") + "(" + sb + ")";
  }

  /** @return the short text of a setting value */
  static String format(Object val)
  {
    if (val instanceof Instrument) return ((Instrument)val).getSymbol();
    if (val instanceof BarSize) return val.toString();
    if (val instanceof Double) {
      double d = (Double)val;
      return d == Math.rint(d) ? String.valueOf((long)d) : String.valueOf(d);
    }
    if (val instanceof Enum) return val.toString();
    return String.valueOf(val);
  }
}
