/*
 * Supplies a Callback2 implementation that adds no members of its own.
 */
package com.melsanex.common;

import com.melsanex.common.util.Callback2;

class DefaultCallback implements Callback2
{
}
