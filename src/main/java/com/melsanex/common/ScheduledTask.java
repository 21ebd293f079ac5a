package com.melsanex.common;

/**
 * A task run by the Globals executors (executeCommand, scheduleCommand).
 */
public interface ScheduledTask extends Runnable
{
}
