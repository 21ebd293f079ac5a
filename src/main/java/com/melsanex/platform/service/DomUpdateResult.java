package com.melsanex.platform.service;

/**
 * Outcome of a single level update from LorviTia.
 */
public class DomUpdateResult
{
  /**
   * Base size of the level before the update. It is 0 when the level was created or removed.
   */
  public float previousSize;
  /**
   * Null when the level was removed or the update was ignored.
   */
  public DepthRow level;
  
  DomUpdateResult(float previousSize, DepthRow level)
  {
    this.previousSize = previousSize;
    this.level = level;
  }
}
