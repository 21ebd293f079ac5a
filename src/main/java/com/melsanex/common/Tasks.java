package com.melsanex.common;

/**
 * Runs work on the shared task executor.
 */
public class Tasks
{
  public static void runAsync(Runnable task) { Globals.executeTask(task); }
}
