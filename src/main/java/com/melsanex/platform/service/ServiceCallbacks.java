package com.melsanex.platform.service;

/**
 * Optional notifications from a service; both default to doing nothing.
 */
public interface ServiceCallbacks {

  default void onStateChanged() {}
  
  default void onClose() {}
  
}
