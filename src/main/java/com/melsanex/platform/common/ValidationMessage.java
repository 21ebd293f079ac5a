package com.melsanex.platform.common;

/**
 * The warnings shown at a wave point that breaks the rules of its wave; the text of each is the
 * message of its name.
 */
public enum ValidationMessage
{
  E_WAVE_E_NOT_TRIANGLE_OR_CORRECTIVE,
  E_WAVE_NOT_3_WAVES;

  /** The warning text */
  public String getText() { return Messages.get(name()); }

  /** The warning text with the values filled in */
  public String format(Object... args) { return Messages.format(name(), args); }
}
