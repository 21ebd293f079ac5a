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

  @Override
  protected boolean isMet(SettingsBase settings, String source)
  {
    return settings.is(source);
  }
}
