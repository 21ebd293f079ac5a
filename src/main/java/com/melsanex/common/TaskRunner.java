package com.melsanex.common;

/**
 * Runs work on the shared task executor.
 */
public class TaskRunner
{
  public static void execute(Runnable task) { Globals.executeTask(task); }
}
