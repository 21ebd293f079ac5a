package com.melsanex.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/** The message lookup every window's text goes through: tokens, and the fallback to the key. */
class StringResolverTest {

  private final StringResolver messages = StringResolver.getInstance("com.melsanex.common.test_messages");

  @Test
  void replacesCurlyAndPercentTokens() {
    assertEquals("5 bars of ES", messages.formatMessage("CURLY", Locale.US, 5, "ES"));
    assertEquals("3 ticks at 4200.25", messages.formatMessage("PERCENT", Locale.US, 3, "4200.25"));
    assertEquals("No placeholders", messages.formatMessage("PLAIN", Locale.US, "ignored"));
    assertEquals("", messages.formatMessage("", Locale.US));
  }

  @Test
  void answersTheKeyWhenKeyOrBundleIsMissing() {
    assertTrue(messages.hasKey("PLAIN", Locale.US));
    assertFalse(messages.hasKey("NO_SUCH_KEY", Locale.US));
    assertEquals("NO_SUCH_KEY", messages.getString("NO_SUCH_KEY", Locale.GERMANY));
    assertEquals("LOG_BRAND", StringResolver.getInstance("no.such.bundle").format("LOG_BRAND", "x"));
  }
}
