package com.melsanex.platform.common;

import java.util.List;

/**
 * Writes the JSON files of the saved desktops with the JSON
 * helpers of SettingsJsonUtil.
 */
class CommonUtilAdapterJ implements SettingsJsonUtil
{
  /** The items as a JSON array: beans as their JSON, JSON texts as they are, other values quoted */
  @Override
  public String toJson(List<?> items) { return toArray(items); }

}
