package com.melsanex.common;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The older name of the shared helpers: it holds everything CommonUtil holds, plus the message
 * token and resource bundle helpers used by StringResolver.
 */
public class Util extends CommonUtil
{
  /**
   * Replaces each token in the message with the text of the parameter at the same index. A
   * parameter without a token, or a token without a parameter, is left alone.
   */
  public static String replaceTokens(String msg, String[] tokens, Object[] params) {
    if (msg == null || tokens == null || params == null) return msg;
    StringBuilder sb = new StringBuilder(msg);
    int n = Math.min(tokens.length, params.length);
    for (int i = 0; i < n; i++) {
      String token = tokens[i];
      String value = String.valueOf(params[i]);
      int idx = sb.indexOf(token);
      while (idx >= 0) {
        sb.replace(idx, idx + token.length(), value);
        idx = sb.indexOf(token, idx + value.length());
      }
    }
    return sb.toString();
  }

  /** Writes the message with its tokens replaced, as replaceTokens does */
  public static void writeTokens(Writer out, String msg, String[] tokens, Object[] params) throws IOException {
    out.write(replaceTokens(msg, tokens, params));
  }

  /** Loads the named bundle for the locale with the given class loader */
  public static ResourceBundle loadBundle(String name, Locale locale, ClassLoader loader) {
    return ResourceBundle.getBundle(name, locale, loader);
  }

  /** True if both locales name the same language and country */
  public static boolean sameLocale(Locale l1, Locale l2) {
    if (l1 == null || l2 == null) return l1 == l2;
    return l1.getLanguage().equals(l2.getLanguage()) && l1.getCountry().equals(l2.getCountry());
  }

  /** Drops the cached bundles so that the next lookup loads them again */
  public static void resetResources() {
    ResourceBundle.clearCache();
    ResourceBundle.clearCache(Util.class.getClassLoader());
  }
}
