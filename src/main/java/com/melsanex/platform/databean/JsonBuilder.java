package com.melsanex.platform.databean;

import com.melsanex.platform.common.SettingsJsonUtil;

/**
 * Writes the JSON of price indicators: the JSON helpers of SettingsJsonUtil under the names the
 * indicator writer uses.
 */
class JsonBuilder implements SettingsJsonUtil
{
  /** The pair for the text value */
  public String putKeyValue(String name, String value) { return textNvp(name, value); }

  /** The pair for the flag */
  public String putBoolean(String name, boolean value) { return nvp(name, value); }
}
