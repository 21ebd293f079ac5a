/*
 * Email connection protocols, shown through Enums.localize of "EMAIL_" plus the name.
 */
package com.melsanex.platform.common;

public enum Enums$EmailProtocol
{
  PLAIN, SSL, TLS;

  @Override
  public String toString()
  {
    return this.label;
  }

  String label = Enums.localize("EMAIL_" + name());
}
