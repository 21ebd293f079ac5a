package com.melsanex.platform.common;

import com.melsanex.common.StringResolver;

/**
 * <p>Enums extended by the MelsaNex Platform</p>
 */
public interface Enums extends com.melsanex.common.Enums {
  /**
   * The bundle name must match the resource files holding every localized label key built by the
   * enums below.
   */
  public final static StringResolver strings = StringResolver.getInstance("com.melsanex.platform.common.nls.enums");

  /** Looks up the localized text for the given key and formats it with the given arguments */
  public static String localize(String key, Object... args) {
    return BarAggregator.processText(strings.format(key, args));
  }
}
