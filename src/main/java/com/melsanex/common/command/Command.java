package com.melsanex.common.command;

import com.melsanex.common.MWException;

/**
 * A registered unit of work (loading, migrating or deleting stored data), made by CommandFactory.
 * Parameters are added before it is executed.
 */
public interface Command
{
  /** Runs the command and returns its result (null when it has none) */
  Object execute() throws MWException;

  void addParam(Object param);

  default void addParameter(Object param) { addParam(param); }
}
