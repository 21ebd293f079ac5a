package com.melsanex.common.util;

/**
 * A task run once after a delay; the chart keeps one for its deferred reloads.
 */
public class DelayedTask
{
}
