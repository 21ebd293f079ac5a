package com.melsanex.platform.sdk.common;

/** The depth of market of an instrument recorded at one point in time. */
public interface DOMSnapshot
{
  /** @return the time the snapshot was taken */
  long getTime();
}
