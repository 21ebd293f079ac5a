package com.melsanex.common;

/**
 * A task run by the Globals executors (executeCommand, scheduleCommand); the executor logs what
 * it throws.
 */
public interface ScheduledTask
{
  void run() throws Exception;
}
