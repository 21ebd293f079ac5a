package com.melsanex.platform.common;

/** <p>Defines a brace type</p> */
public enum Enums$BraceType
{
  /** Use curly braces like '}' */
  CURLY,
  /** Use square braces like ']' */
  SQUARE;

  public String toString() {
    return label;
  }
  /**
   * Keys take the form "BRACE_" plus the constant name.
   */
  private String label = Enums.localize("BRACE_" + name());
}
