/*
 * Fork drawing variants, labelled via Enums.localize of "FORK_" plus the name.
 */
package com.melsanex.platform.common;

public enum Enums$ForkType
{
  ANDREWS, MSCHIFF;

  @Override
  public String toString()
  {
    return this.label;
  }

  private String label = Enums.localize("FORK_" + name());
}
