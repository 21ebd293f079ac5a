package com.melsanex.platform.sdk.common;

/** Receives the updates of the depth of market of an instrument. */
public interface DOMListener
{
  void update(DOM dom);
}
