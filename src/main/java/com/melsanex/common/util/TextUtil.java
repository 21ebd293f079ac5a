package com.melsanex.common.util;

import com.melsanex.common.CommonUtil;

/**
 * Text checks.
 */
public class TextUtil
{
  /** The text holds something other than white space */
  public static boolean hasText(String s) { return !CommonUtil.isBlank(s); }
}
