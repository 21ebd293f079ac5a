package com.melsanex.platform.sdk.order_mgmt;

/** A trading account. */
public interface Account
{
  String getId();
}
