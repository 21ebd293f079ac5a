package com.melsanex.common;

/**
 * A command queued to the Globals executor: a task written as a lambda.
 */
public interface Command extends ScheduledTask
{
}
