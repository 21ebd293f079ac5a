/*
 * Plain list of configuration areas; unlike the sibling enums it has no localized label, so
 * toString yields the constant name.
 */
package com.melsanex.platform.common;

public enum Enums$ConfigOption
{
  BAR_SELECTOR,
  TOOLBAR,
  CUSTOM_TOOLS,
  TOOL_GROUPS,
  TRADING_HOURS,
  DOCK,
  INDICATORS,
  TIME_AXIS,
  THEMES,
  CHART,
  TICKER_TAPE,
  UPDATE_AVAILABLE,
  SYSTEM_FONTS,
  WATERMARK,
  BUY_SELL,
  COMPONENT_PANEL,
  HARMONIC,
  ELLIOTT_WAVE,
  COPYRIGHT,
  CUSTOM_ORDERS,
  COMMON_MAPPING,
  ACCOUNT,
  ORDERS,
  ALERTS
}
