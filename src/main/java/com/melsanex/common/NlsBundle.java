package com.melsanex.common;

/**
 * The texts of the common user interface (docking, tabs and windows).
 */
public class NlsBundle
{
  /** The bundle name must match the resource files holding the texts. */
  public static final String BUNDLE = "com.melsanex.common.nls.messages";

  /** The text of the key in the default locale, its placeholders replaced by the arguments */
  public static String translate(String key, Object... args) {
    return StringResolver.getInstance(BUNDLE).format(key, args);
  }
}
