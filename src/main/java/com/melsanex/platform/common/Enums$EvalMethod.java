/*
 * Whether all conditions or one or more must hold; the label key is "VAL_" plus the name.
 */
package com.melsanex.platform.common;

public enum Enums$EvalMethod
{
  ALL, ONE_OR_MORE;

  @Override
  public String toString()
  {
    return this.label;
  }

  private String label = Enums.localize("VAL_" + name());
}
