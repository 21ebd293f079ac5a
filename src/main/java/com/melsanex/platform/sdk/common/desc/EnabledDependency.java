package com.melsanex.platform.sdk.common.desc;

import com.melsanex.platform.sdk.common.SettingsBase;

import java.util.Arrays;
import java.util.List;

/** Enables the target settings while the source setting is true or enabled. */
public class EnabledDependency extends InputDependency
{
  public EnabledDependency(String source, String... targets)
  {
    super(List.of(source), Arrays.asList(targets));
  }

  public EnabledDependency(boolean reversed, String source, String... targets)
  {
    this(source, targets);
    setReversed(reversed);
  }

  /** Sets a second source: by default both sources must be enabled, with orCompare either one */
  public void setSource2(String source2) { this.source2 = source2; }
  public String getSource2() { return source2; }
  /** Sets a third source that must be enabled as well (or, with orCompare, may be instead) */
  public void setSource3(String source3) { this.source3 = source3; }
  public String getSource3() { return source3; }
  public void setOrCompare(boolean orCompare) { this.orCompare = orCompare; }
  public boolean isOrCompare() { return orCompare; }

  @Override
  public boolean areConditionsMet(SettingsBase settings)
  {
    if (source2 == null && source3 == null) return super.areConditionsMet(settings);
    boolean met = settings.is(getSources().get(0));
    for (String s : new String[] { source2, source3 }) {
      if (s == null) continue;
      met = orCompare ? met || settings.is(s) : met && settings.is(s);
    }
    return isReversed() ? !met : met;
  }

  @Override
  protected boolean isMet(SettingsBase settings, String source)
  {
    return settings.is(source);
  }

  private String source2, source3;
  private boolean orCompare;
}
