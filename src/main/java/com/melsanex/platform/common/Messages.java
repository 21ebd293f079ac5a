package com.melsanex.platform.common;

import java.util.Locale;

import com.melsanex.common.StringResolver;

/**
 * <p>Localized messages of the MelsaNex Platform.</p>
 * Every lookup goes through the platform message bundle. A missing bundle or key gives back the
 * key itself (see StringResolver), so a message is never null.
 */
public class Messages
{
  /** The bundle name must match the resource files holding the platform message keys. */
  public final static String BUNDLE = "com.melsanex.platform.common.nls.messages";

  private final static StringResolver strings = StringResolver.getInstance(BUNDLE);

  private Messages() { }

  /** Looks up the text for the given key in the display locale and formats it with the given arguments */
  public static String format(String key, Object... args) {
    return strings.format(key, args);
  }

  /** Same as format(key, args). */
  public static String get(String key, Object... args) { return format(key, args); }

  /** Same as format(key, args). */
  public static String getMessage(String key, Object... args) { return format(key, args); }

  /** Same as format(key, args). */
  public static String getText(String key, Object... args) { return format(key, args); }

  /** Same as format(key, args). */
  public static String getString(String key, Object... args) { return format(key, args); }

  /** Same as format(key, args). */
  public static String translate(String key, Object... args) { return format(key, args); }

  /** Same as format(key, args), with the result passed through the platform text processing used by the enums. */
  public static String localize(String key, Object... args) {
    return Enums.localize(key, args);
  }

  /**
   * Log entries are always written in English, whatever the display locale, so that log files
   * can be read by support.
   */
  public static String getLogText(String key, Object... args) {
    return strings.formatMessage(key, Locale.US, args);
  }
}
