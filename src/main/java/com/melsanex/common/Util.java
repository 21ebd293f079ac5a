package com.melsanex.common;

import java.io.IOException;
import java.io.Writer;
import java.util.List;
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

  /** The Calendar field of the month, for get */
  public static final int MONTH = java.util.Calendar.MONTH;

  /** The Calendar field of the date (default time zone) */
  public static int get(int field, java.util.Date date) {
    java.util.Calendar c = java.util.Calendar.getInstance();
    c.setTime(date);
    return c.get(field);
  }
  /** The month of the date (0 = January) */
  public static int getMonth(java.util.Date date) { return get(MONTH, date); }

  public static boolean in(Object value, Object[] choices) { return isOneOf(value, choices); }
  public static boolean inRange(double v, double min, double max) { return v >= min && v <= max; }
  public static boolean isDigits(String s) {
    if (isEmpty(s)) return false;
    for (int i = 0; i < s.length(); i++) if (!Character.isDigit(s.charAt(i))) return false;
    return true;
  }
  public static String nonNull(String s) { return s == null ? "" : s; }
  public static String removeEnd(String s, String end) { return removeSuffix(s, end); }
  @SafeVarargs
  public static <T> List<T> newListWith(T... items) { return toList(items); }
  /** The name/value pairs as a list, the empty ones left out */
  public static List<String> toNVPs(String... pairs) {
    List<String> l = new java.util.ArrayList<>();
    if (pairs != null) for (String p : pairs) if (!isEmpty(p)) l.add(p);
    return l;
  }
  /** Removes the items from the list */
  @SafeVarargs
  public static <T> void removeAll(java.util.Collection<? super T> list, T... items) {
    if (list != null && items != null) list.removeAll(java.util.Arrays.asList(items));
  }
  /** The text as a CSV value: quoted when it holds a comma, quote or line break */
  public static String csvValue(String s) { return escapeCsv(s); }
  /** The boolean a value stands for, or the default when there is none */
  public static Boolean toBooleanOrDefault(Object value, Boolean def) { return isEmptyValue(value) ? def : Boolean.valueOf(toBoolean(value)); }
  /**
   * SQL arguments ready for a prepared statement: a single array or collection argument is spread
   * into its items, and enums are given by name.
   */
  public static Object[] normalizeArgs(Object[] args) {
    if (args == null) return new Object[0];
    Object[] a = args;
    if (a.length == 1 && a[0] instanceof java.util.Collection) a = ((java.util.Collection<?>) a[0]).toArray();
    else if (a.length == 1 && a[0] instanceof Object[]) a = (Object[]) a[0];
    Object[] out = new Object[a.length];
    for (int i = 0; i < a.length; i++) out[i] = a[i] instanceof Enum ? ((Enum<?>) a[i]).name() : a[i];
    return out;
  }
  /** Both ids name the same message */
  public static boolean sameId(MessageId a, MessageId b) {
    if (a == null || b == null) return a == b;
    return a.getId().equals(b.getId());
  }
  /**
   * Milliseconds (UTC midnight) of a MetaStock date, written as (year - 1900) * 10000 + month *
   * 100 + day: 1230415 is 15 April 2023.
   */
  public static long dateToMillis(int date) {
    int year = date / 10000 + 1900, month = (date / 100) % 100, day = date % 100;
    java.util.Calendar c = java.util.Calendar.getInstance(UTC);
    c.clear();
    c.set(year, month - 1, day);
    return c.getTimeInMillis();
  }
  /** Unpacks a zip file into the folder, or copies a folder's files into it */
  public static void extract(java.io.File src, java.io.File dir) {
    if (src.isDirectory()) copyDirectory(src, dir, true, true);
    else unzip(src, dir);
  }
}
