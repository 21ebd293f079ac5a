package com.melsanex.common.util;

/**
 * An object written into a settings file as its own JSON (see Callback2).
 */
public interface JsonSerializable extends Callback2
{
}
