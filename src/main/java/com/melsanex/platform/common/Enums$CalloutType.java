package com.melsanex.platform.common;

/** <p>Defines a callout type</p> */
public enum Enums$CalloutType {
  /** Use a balloon callout */
  BALLOON,
  /** Use a simple line */
  LINE,
  /** Use a box */
  BOX,
  /** Use annotations */
  ANNOTATION,
  /** Use a curly-brace annotation */
  CURLY_ANNOTATION;

  public String toString() {
    return label;
  }
  /**
   * Keys take the form "CALLT_" plus the constant name, for example "CALLT_BOX".
   */
  private String label = Enums.localize("CALLT_" + name());
}
