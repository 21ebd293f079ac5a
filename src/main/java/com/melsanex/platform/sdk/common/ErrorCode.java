package com.melsanex.platform.sdk.common;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** An error identified by a key into a resource bundle of messages. */
public class ErrorCode
{
  private final String key;
  private final String bundle;

  public ErrorCode(String key, String bundle)
  {
    this.key = key;
    this.bundle = bundle;
  }

  public String getKey() { return key; }
  public String getBundle() { return bundle; }

  /** @return the message of the error from its bundle with the parameters filled in; the key if it has none */
  public String getMessage(Object... params)
  {
    String msg = key;
    try {
      if (bundle != null) msg = ResourceBundle.getBundle(bundle).getString(key);
    }
    catch (MissingResourceException e) {
      msg = key;
    }
    return params == null || params.length == 0 ? msg : MessageFormat.format(msg, params);
  }

  @Override
  public String toString() { return key; }
}
