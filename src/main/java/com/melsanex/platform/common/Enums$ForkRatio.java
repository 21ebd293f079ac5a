/*
 * Fork ratio placement choices, labelled from "FORK_RATIO_" plus the name through Enums.localize.
 */
package com.melsanex.platform.common;

public enum Enums$ForkRatio
{
  NONE, TOP, BOTTOM, CENTER;

  @Override
  public String toString()
  {
    return this.label;
  }
  private final String label = Enums.localize("FORK_RATIO_" + name());
}
