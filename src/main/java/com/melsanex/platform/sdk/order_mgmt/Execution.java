package com.melsanex.platform.sdk.order_mgmt;

import com.melsanex.platform.sdk.common.Enums.ExecutionType;

/** A fill of an order of a strategy. */
public interface Execution
{
  /** @return whether the fill entered a position or reversed it (stop and reverse) */
  ExecutionType getType();
}
