package com.melsanex.platform.common;

/**
 * The warnings drawn on a diagonal wave whose points break its rules; the text of each is the
 * message of its name.
 */
public enum WaveMessage
{
  E_DIAG_WAVE4_BELOW_WAVE2,
  E_DIAG_WAVE4_ABOVE_WAVE1;

  /** The warning text */
  public String getText() { return Messages.get(name()); }
}
