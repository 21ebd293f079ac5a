package com.melsanex.platform.common;

import java.util.List;

/**
 * Writes the JSON files of a workspace backup (watch lists, gauge panels and pages) with the JSON
 * helpers of SettingsJsonUtil.
 */
class CommonUtilAdapterR implements SettingsJsonUtil
{
  /** The items as a JSON array: beans as their JSON, JSON texts as they are, other values quoted */
  @Override
  public String toJson(List<?> items) { return toArray(items); }

  /** The pairs as a JSON object */
  public String toJsonObject(String... pairs) { return toObject(pairs); }
}
