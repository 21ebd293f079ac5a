package com.melsanex.common.util;

/**
 * An object that can be copied with a public clone().
 */
public interface PublicCloneable
{
  Object clone();
}
