/*
 * Account kinds, labelled via Enums.localize of "IBAT_" plus the constant name.
 */
package com.melsanex.platform.common;

public enum Enums$IBAccountType
{
  ACCOUNT, GROUP, ALLOCATION, ALIAS;

  @Override
  public String toString() {
    return this.label;
  }
  private String label = Enums.localize("IBAT_" + name());
}
