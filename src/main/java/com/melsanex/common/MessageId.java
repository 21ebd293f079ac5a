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
  /** Parameters bound by withMessage, used when format is given none */
  private final Object[] boundParams;

  public MessageId(String id, String bundle) {
    this(id, bundle, null);
  }

  private MessageId(String id, String bundle, Object[] boundParams) {
    this.id = id;
    this.bundle = bundle;
    this.boundParams = boundParams;
  }

  /** The same message with the detail text bound as its parameter */
  public MessageId withMessage(String detail) {
    return new MessageId(id, bundle, new Object[]{detail});
  }

  /** The message text in the default locale */
  public String getText() { return format(); }
  public String getMessage() { return format(); }
  /** The message text, to report */
  public String create() { return format(); }

  public String getId() { return id; }

  /** The message in the default locale, its placeholders replaced by the parameters */
  public String format(Object... params) {
    return format(StringResolver.getDefaultLocale(), params);
  }

  /** The message in the locale, its placeholders replaced by the parameters */
  public String format(Locale locale, Object[] params) {
    if ((params == null || params.length == 0) && boundParams != null) params = boundParams;
    return StringResolver.getInstance(bundle).formatMessage(id, locale, params);
  }

  @Override
  public String toString() { return id; }
}
