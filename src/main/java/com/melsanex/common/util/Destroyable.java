package com.melsanex.common.util;

/**
 * An object holding listeners, timers or other resources that must be released when it is no
 * longer used.
 */
public interface Destroyable
{
  /** Releases the object's resources; it is not used afterwards */
  void destroy();

  /** Whether destroy was called; objects that don't keep track say no */
  default boolean isDestroyed() { return false; }
}
