/*
 * Lists the toolbar positions, each of which knows whether it runs horizontally and shows a
 * localized label.
 */
package com.melsanex.platform.common;

import com.melsanex.common.CommonUtil;

public enum Enums$ToolBar {
  TOP,
  TOP2,
  LEFT,
  RIGHT,
  BOTTOM;

  /**
   * TOP, TOP2 and BOTTOM count as horizontal; LEFT and RIGHT do not.
   */
  public boolean isHorizontal() { return CommonUtil.isAnyOf(this, TOP, TOP2, BOTTOM); }

  @Override
  public String toString() { return label; }

  /**
   * Each constant builds its label once, from the key "TBL_" plus its name.
   */
  private String label = Enums.localize("TBL_" + name());
}
