/*
 * Email sending methods, shown through Enums.localize of "EMAIL_METHOD_" plus the name.
 */
package com.melsanex.platform.common;

public enum Enums$EmailMethod
{
  NONE, SMTP, GMAIL;

  @Override
  public String toString() {
    return this.label;
  }

  String label = Enums.localize("EMAIL_METHOD_" + name());
}
