package com.melsanex.common.util;

/**
 * The type of the compact int keyed maps (SparseIntMapImpl), whose entries stay in one sorted run
 * of keys.
 */
public interface ContinuousState
{
}
