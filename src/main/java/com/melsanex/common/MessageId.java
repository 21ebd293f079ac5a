package com.melsanex.common;

import java.util.Locale;

/**
 * Names a message: its key in a resource bundle. The message text is looked up and formatted with
 * the bundle's StringResolver.
 */
public class MessageId
{
  private final String id;
  private final String bundle;

  public MessageId(String id, String bundle) {
    this.id = id;
    this.bundle = bundle;
  }

  public String getId() { return id; }

  /** The message in the default locale, its placeholders replaced by the parameters */
  public String format(Object... params) {
    return format(StringResolver.getDefaultLocale(), params);
  }

  /** The message in the locale, its placeholders replaced by the parameters */
  public String format(Locale locale, Object[] params) {
    return StringResolver.getInstance(bundle).formatMessage(id, locale, params);
  }

  @Override
  public String toString() { return id; }
}
