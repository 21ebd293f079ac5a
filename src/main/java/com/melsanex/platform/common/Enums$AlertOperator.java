/*
 * Lists alert comparison operators with localized labels and splits them into two groups.
 * getPrimary returns the crossing and touching tests and getSecondary returns the plain
 * comparisons, so together they cover every constant exactly once.
 */
package com.melsanex.platform.common;

import com.melsanex.common.CommonUtil;

import java.util.List;

public enum Enums$AlertOperator {
  CROSSES,
  CROSSES_BELOW,
  CROSSES_ABOVE,
  TOUCHES,
  GTE,
  GT,
  LTE,
  LT,
  EQUALS,
  NOT_EQUALS;

  public static List getPrimary() {
    return CommonUtil.toList(new Enums$AlertOperator[]{CROSSES, CROSSES_BELOW, CROSSES_ABOVE, TOUCHES});
  }

  public static List getSecondary() {
    return CommonUtil.toList(new Enums$AlertOperator[]{GTE, GT, LTE, LT, EQUALS, NOT_EQUALS});
  }

  public String toString() {
    return label;
  }
  private String label = Enums.localize("AO_" + name());
}
