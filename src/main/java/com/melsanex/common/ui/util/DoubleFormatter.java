package com.melsanex.common.ui.util;

/**
 * Writes a number as the text a cell shows.
 */
public interface DoubleFormatter
{
  String format(double value);
}
