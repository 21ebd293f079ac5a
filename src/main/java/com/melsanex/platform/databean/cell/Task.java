package com.melsanex.platform.databean.cell;

/**
 * <p>An update of the user interface, run on the FX thread by UIUpdater</p>
 */
public interface Task
{
  void doUpdate();
}
