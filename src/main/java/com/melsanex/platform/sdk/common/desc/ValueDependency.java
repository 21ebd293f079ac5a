package com.melsanex.platform.sdk.common.desc;

import com.melsanex.platform.sdk.common.SettingsBase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Enables the target settings while the source settings hold one of the given values. */
public class ValueDependency extends InputDependency
{
  private final List values;

  public ValueDependency(String source, Collection<String> targets, Collection values)
  {
    super(List.of(source), targets);
    this.values = new ArrayList(values);
  }

  public ValueDependency(Collection<String> sources, Collection<String> targets, Collection values)
  {
    super(sources, targets);
    this.values = new ArrayList(values);
  }

  public List getValues() { return values; }

  @Override
  protected boolean isMet(SettingsBase settings, String source)
  {
    Object val = settings.get(source);
    if (values.contains(val)) return true;
    // Values stored as text (for example read back from JSON) match the names of enum values
    for (Object v : values) {
      if (val != null && v instanceof Enum && ((Enum)v).name().equals(val.toString())) return true;
    }
    return false;
  }
}
