package com.melsanex.common.util;

/**
 * Marks an object whose identity, not its value, tells it apart, so that it can be used as a key
 * in an identity map; its copies are made with clone() (the implementers' copy/clone call
 * super.clone()).
 */
public interface Identifiable extends Cloneable
{
}
