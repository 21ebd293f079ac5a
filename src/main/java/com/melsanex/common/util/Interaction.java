package com.melsanex.common.util;

/**
 * A user interaction with a chart; the chart keeps its handlers as StateListeners.
 */
public interface Interaction
{
}
