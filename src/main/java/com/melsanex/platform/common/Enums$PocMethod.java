/*
 * The POC method label is looked up through Messages on each toString call instead of being
 * stored.
 */
package com.melsanex.platform.common;

public enum Enums$PocMethod {
  TIME, VOLUME;

  @Override public String toString() { return Messages.localize("POC_"+name(), new Object[0]); }
}
