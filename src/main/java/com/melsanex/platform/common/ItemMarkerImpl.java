package com.melsanex.platform.common;

/**
 * An instance of the JSON helpers of DefaultInstrumentListener, for static code that writes JSON
 * with them (all of their methods are defaults).
 */
class ItemMarkerImpl implements DefaultInstrumentListener
{
}
