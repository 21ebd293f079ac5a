// The text helpers that several stand-ins of stubs/standin share: the key=value pairs of a query, a
// form or a message line, and a time written in a pattern and time zone.
package standin;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

public final class Text {
  private Text() { }

  /** The key=value pairs of the text between the separators, in order (URL-decoded if asked); a pair without a key and '=' is skipped */
  public static Map<String, String> pairs(String text, char separator, boolean decoded) {
    Map<String, String> res = new LinkedHashMap<>();
    for (String pair : text.split(Pattern.quote(String.valueOf(separator)))) {
      int eq = pair.indexOf('=');
      if (eq > 0) res.put(decoded ? decode(pair.substring(0, eq)) : pair.substring(0, eq), decoded ? decode(pair.substring(eq + 1)) : pair.substring(eq + 1));
    }
    return res;
  }

  private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

  /** The time (milliseconds) in the SimpleDateFormat pattern, in the time zone */
  public static String date(String pattern, long time, TimeZone zone) {
    SimpleDateFormat f = new SimpleDateFormat(pattern);
    f.setTimeZone(zone);
    return f.format(new Date(time));
  }
}
